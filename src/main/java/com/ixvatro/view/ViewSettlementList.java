/*
 * Shows the user's assigned settlements as a list for either the vaccination workflow or the
 * survey workflow, chosen at construction. Taps open a map screen and long presses send upload
 * requests. The hosting activity makes the network calls and passes replies back through
 * onApiResponse, which fills or updates settlementList and the adapter. The list positions that
 * the click handlers receive index that same list. When location permission allows, a Google API
 * client feeds the latest fix into strLatitude and strLongitude, which survey submissions send.
 * KML files in the KML folder are attached to uploads and deleted after a successful status change
 * or survey submission.
 */
package com.ixvatro.view;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.google.android.gms.appindexing.Action;
import com.google.android.gms.appindexing.AppIndex;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.ixvatro.MDVActMapVaccination;
import com.ixvatro.MDVActSettlementList;
import com.ixvatro.R;
import com.ixvatro.adapter.VaccinationAdapter;
import com.ixvatro.custom.MDVDialogSurveyorNameMap;
import com.ixvatro.custom.MDVDialogVaccination;
import com.ixvatro.database.MDVDatabaseUtil;
import com.ixvatro.listners.ApiResponse;
import com.ixvatro.model.Settlements;
import com.ixvatro.rest.ResponseParser;
import com.ixvatro.utils.MDVConstants;
import com.ixvatro.utils.MDVPermissions;
import com.ixvatro.utils.MDVPreferences;
import com.ixvatro.utils.MDVUtils;
import com.ixvatro.utils.SurveyCount;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Response;

/**
 * Serves as its own callback target for API replies, location updates and Play services connection
 * events. The Context must be an activity: it is cast to Activity, and to MDVActSettlementList
 * when requests are sent.
 */
public class ViewSettlementList extends LinearLayout implements ApiResponse, LocationListener,
        GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener {

    private Activity activity;
    private boolean isVaccination;
    private RecyclerView mRecyclerView;
    private RecyclerView.LayoutManager mLayoutManager;
    private VaccinationAdapter mVaccinationAdapter;
    private GoogleApiClient client;
    /**
     * Row whose status a CHANGE_STATUS request is changing. It is set just before the request so
     * the reply updates that item, and it stays 0 until a vaccination long press sends one.
     */
    private int longPressedIndex = 0;
    private MDVPreferences mdvPreferences;
    /**
     * Backing list of the current adapter, replaced together with it. It is null until
     * setSettlementAdapter or a list reply fills it.
     */
    private ArrayList<Settlements> settlementList;
    private Location mLastLocation;
    /**
     * Set on the first connection failure, so onConnectionFailed rebuilds the client only once.
     */
    private boolean isClientRebuilt;
    private LocationRequest mLocationRequest;
    /**
     * Latest fix as text. It stays empty until a location arrives and is sent as it is, even
     * empty, with each survey.
     */
    private String strLatitude = "";
    private String strLongitude = "";

    /**
     * Counts for the survey picked by the last long press. They are loaded from preferences, are 0
     * when none are stored, and are sent with the submission.
     */
    private int vaccinationCount = 0;
    private int unVaccinationCount = 0;
    /**
     * KML path from the latest getKMLFile call, whether or not the file exists. deleteKMLFile
     * removes this path.
     */
    private File file;

    /**
     * Survey picked by the last long press in survey mode. The ADD_SURVEY reply uses it to clear
     * that survey's stored counts.
     */
    private Settlements survey;

    /**
     * isVaccination selects which listeners listeners() installs and how a CHANGE_STATUS reply is
     * applied. Casting a non-Activity context throws.
     */
    public ViewSettlementList(Context context, boolean isVaccination) {
        super(context);

        this.isVaccination = isVaccination;
        activity = (Activity) context;
        mdvPreferences = MDVPreferences.getInstance(getContext());

        initComponents();
    }

    private void initComponents() {
        inflateLayout();
        initUI();
        listeners();
        // On Android 6.0 and later, the client, and with it location tracking, is built only if
        // location permission is already held. Without it, client stays null and surveys send
        // empty coordinates. Older versions grant permissions at install, so the client is always
        // built there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (MDVPermissions.isLocationPermissionSet(activity))
                buildGoogleApiClient();
        } else {
            buildGoogleApiClient();
        }
    }

    private void inflateLayout() {
        LayoutInflater mInflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mInflater.inflate(R.layout.layout_vaccination_recycleview, this);
    }

    private void initUI() {
        mRecyclerView = (RecyclerView) findViewById(R.id.recyclerview);

        // Tells RecyclerView that adapter changes do not change its own size, so it can skip
        // relaying out itself when items change.
        mRecyclerView.setHasFixedSize(true);

        mLayoutManager = new LinearLayoutManager(getContext());
        mRecyclerView.setLayoutManager(mLayoutManager);
    }

    /**
     * Builds the Google API client for app indexing and location.
     */
    void buildGoogleApiClient() {
        // Replaces any earlier client. This view receives its connection callbacks, and
        // initialiseTracker connects it right away.
        client = new GoogleApiClient.Builder(activity)
                .addApi(AppIndex.API).addApi(LocationServices.API)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this).build();
        initialiseTracker();
    }

    private void initialiseTracker() {
        if (client != null) {
            // connect() returns before the connection is made, so location requests wait until
            // onConnected.
            client.connect();
            Action viewAction = Action.newAction(
                    Action.TYPE_VIEW,
                    "Maps Page",
                    Uri.parse("http://host/path"),
                    Uri.parse("android-app://com.ixvatro/http/host/path")
            );
            // Reports a view action for app indexing on the client just built.
            AppIndex.AppIndexApi.start(client, viewAction);
        }
    }

    private void listeners() {
        if (isVaccination) {
            // Listeners are registered through static methods of the adapter class rather than on
            // an adapter instance, so they can be set before any adapter exists.
            VaccinationAdapter.setOnLongClickListener(new VaccinationAdapter.MyOnLongClickListener() {
                @Override
                public void onLongClick(int position, View v) {
                    // position indexes settlementList, the list the current adapter was built
                    // from.
                    final Settlements settlements = settlementList.get(position);

                    final MDVDialogVaccination customDialogVaccination = new MDVDialogVaccination(activity) {
                        @Override
                        public void onClick(View v) {
                            switch (v.getId()) {
                                // Yes asks the server to set the settlement to STATUS_BLUE, the
                                // status that tap handling treats as completed, and uploads the
                                // settlement's vaccination KML.
                                case R.id.tv_dialogyes:
                                    HashMap<String, RequestBody> statusMap = new HashMap<>();

                                    // Each form field is a plain-text part keyed by its server
                                    // field name.
                                    RequestBody userId = RequestBody.create(MediaType.parse("text/plain"), mdvPreferences.getUserId());
                                    RequestBody token = RequestBody.create(MediaType.parse("text/plain"), mdvPreferences.getUserSecurityToken());
                                    RequestBody vaccination_id = RequestBody.create(MediaType.parse("text/plain"), settlements.getVc_id());
                                    RequestBody status = RequestBody.create(MediaType.parse("text/plain"), MDVConstants.STATUS_BLUE);

                                    statusMap.put("userid", userId);
                                    statusMap.put("token", token);
                                    statusMap.put("vaccination_id", vaccination_id);
                                    statusMap.put("status", status);

                                    // For example, user 7 and settlement 12 give
                                    // 7_12_vaccination.kml in the KML folder.
                                    String fileName = mdvPreferences.getUserId() + "_" + settlements.getSettlement_id() + "_vaccination.kml";

                                    // The request is sent only if that KML exists. The second
                                    // getKMLFile call builds the part and also leaves file
                                    // pointing at it, so it can be deleted after success.
                                    if (getKMLFile(fileName) != null) {
                                        // The key closes the quoted part name and adds a filename
                                        // clause, so when used as a multipart part name the upload
                                        // is labelled file.kml.
                                        statusMap.put("file\"; filename=\"file.kml\" ", getKMLFile(fileName));

                                        // Recorded so the CHANGE_STATUS reply knows which row to
                                        // turn blue.
                                        longPressedIndex = position;
                                        ((MDVActSettlementList) activity).callRequestBodyApi(statusMap, MDVConstants.CHANGE_STATUS);
                                    } else {
                                        MDVUtils.showDialog(getContext(), getContext().getString(R.string.no_kml_title),
                                                getContext().getString(R.string.no_kml_for_settlement), "Ok");
                                    }
                                    // The dialog closes in both branches, whether or not a request
                                    // was sent.
                                    dismiss();
                                    break;
                                case R.id.tv_dialogno:
                                    dismiss();
                                    break;
                            }
                        }
                    };

                    // Only yellow or red settlements can be marked. This comparison is
                    // case-sensitive, while the tap handler ignores case.
                    if (settlements.getStatus().equals(MDVConstants.STATUS_YELLOW) || settlements.getStatus().equals(MDVConstants.STATUS_RED))
                        customDialogVaccination.show();
                }
            });

            VaccinationAdapter.setOnClickListener(new VaccinationAdapter.MyOnClickListener() {
                @Override
                public void onClick(int position, View v) {
                    Settlements settlements = settlementList.get(position);

                    String status = settlements.getStatus();
                    // Blue settlements are done, so they show the completed dialog instead of
                    // opening the map.
                    if (!status.equalsIgnoreCase(MDVConstants.STATUS_BLUE)) {
                        // A black settlement sets its vaccination flag in preferences before the
                        // map opens.
                        if (status.equalsIgnoreCase(MDVConstants.STATUS_BLACK))
                            mdvPreferences.setVaccinationStatus(settlements.getVc_id(), true);

                        // The settlement id must be a numeric string, because parseInt throws on
                        // anything else. The local database row supplies the total vaccination
                        // count that is stored for the map screen.
                        Settlements settlementData = MDVDatabaseUtil.getLocalSettlementData(Integer.parseInt(settlements.getSettlement_id()));
                        mdvPreferences.setVaccinationCount(settlements.getSettlement_id(), settlementData.getTotal_vacinations());

                        Intent vaccinationIntent = new Intent(getContext(), MDVActMapVaccination.class);
                        vaccinationIntent.putExtra("isVaccination", true);
                        vaccinationIntent.putExtra("vaccination", settlements);
                        // Request code 100 identifies this launch when the map screen returns its
                        // result to the activity.
                        activity.startActivityForResult(vaccinationIntent, 100);
                        MDVUtils.startFromRightToLeft(activity);
                    } else {
                        MDVUtils.showDialog(getContext(),
                                getContext().getResources().getString(R.string.completed_settlement_title),
                                getContext().getResources().getString(R.string.completed_settlement_message),
                                getContext().getResources().getString(R.string.ok));
                    }
                }
            });
        } else {
            VaccinationAdapter.setOnLongClickListener(new VaccinationAdapter.MyOnLongClickListener() {
                @Override
                public void onLongClick(int position, View v) {
                    // Kept in a field so the ADD_SURVEY reply can clear this survey's counts.
                    survey = settlementList.get(position);
                    vaccinationCount = 0;
                    unVaccinationCount = 0;
                    // Counts recorded for this survey in preferences; both stay 0 when none are
                    // stored.
                    SurveyCount sc = mdvPreferences.getSurveyCount(survey.getSurvey_id());
                    if(sc != null){
                        vaccinationCount = sc.vaccinated_count;
                        unVaccinationCount = sc.un_vaccinated_count;
                    }

                    final MDVDialogSurveyorNameMap mdvDialogSurveyorNameMap= new MDVDialogSurveyorNameMap(activity) {
                        @Override
                        public void onClick(View v) {
                            switch (v.getId()) {
                                case R.id.tv_surveyNamedialogyes:
                                    // Only the exact empty string is rejected, so a name made only
                                    // of spaces is accepted.
                                    if (et_surveyorname.getText().toString().equals("")) {
                                        // Keep the dialog open until a surveyor name is entered
                                        MDVUtils.showToast(getContext(), getResources().getString(R.string.please_enter_surveyor_name));
                                    } else {
                                        HashMap<String, RequestBody> submitSurveyMap = new HashMap<>();

                                        RequestBody userId = RequestBody.create(MediaType.parse("text/plain"), mdvPreferences.getUserId());
                                        RequestBody token = RequestBody.create(MediaType.parse("text/plain"), mdvPreferences.getUserSecurityToken());
                                        RequestBody settlement_id = RequestBody.create(MediaType.parse("text/plain"), survey.getSettlement_id());
                                        RequestBody vaccinated_count = RequestBody.create(MediaType.parse("text/plain"), String.valueOf(vaccinationCount));
                                        RequestBody unvaccinated_count = RequestBody.create(MediaType.parse("text/plain"), String.valueOf(unVaccinationCount));
                                        RequestBody surveyor_name = RequestBody.create(MediaType.parse("text/plain"), et_surveyorname.getText().toString());

                                        RequestBody note = RequestBody.create(MediaType.parse("text/plain"), et_textnote_dialog.getText().toString());
                                        // Coordinates come from the last onLocationChanged, or are
                                        // empty strings if no fix has arrived.
                                        RequestBody latitude = RequestBody.create(MediaType.parse("text/plain"), strLatitude);
                                        RequestBody longitude = RequestBody.create(MediaType.parse("text/plain"), strLongitude);

                                        // Submission time in milliseconds since the epoch, taken
                                        // when Yes is pressed.
                                        RequestBody sr_time = RequestBody.create(MediaType.parse("text/plain"), String.valueOf(System.currentTimeMillis()));

                                        submitSurveyMap.put("userid", userId);
                                        submitSurveyMap.put("token", token);
                                        submitSurveyMap.put("settlement_id", settlement_id);
                                        submitSurveyMap.put("vaccinated_count", vaccinated_count);
                                        submitSurveyMap.put("unvaccinated_count", unvaccinated_count);
                                        submitSurveyMap.put("surveyor_name", surveyor_name);

                                        submitSurveyMap.put("note", note);
                                        submitSurveyMap.put("latitude", latitude);
                                        submitSurveyMap.put("longitude", longitude);
                                        submitSurveyMap.put("sr_time", sr_time);

                                        String fileName = mdvPreferences.getUserId() + "_" + survey.getSettlement_id() + "_survey.kml";
                                        // Unlike a status change, the survey is still submitted,
                                        // without a file part, when no survey KML exists.
                                        if(getKMLFile(fileName) != null){
                                            submitSurveyMap.put("file\"; filename=\"file.kml\" ", getKMLFile(fileName));
                                        }

                                        ((MDVActSettlementList) activity).callRequestBodyApi(submitSurveyMap, MDVConstants.ADD_SURVEY);
                                        dismiss();
                                    }
                                    break;
                                case R.id.tv_surveyNamedialogno:
                                    dismiss();
                                    break;
                            }
                        }
                    };

                    // A survey accepts a submission only while its status is blue or red and
                    // sr_is_submit is "2". For example, a green survey with "2" shows the
                    // completed dialog.
                    if((survey.getStatus().equalsIgnoreCase(MDVConstants.STATUS_BLUE) ||
                            survey.getStatus().equalsIgnoreCase(MDVConstants.STATUS_RED)) &&
                            survey.getSr_is_submit().equalsIgnoreCase("2")){
                        mdvDialogSurveyorNameMap.show();
                    }else{
                        MDVUtils.showDialog(getContext(), getContext().getResources().getString(R.string.completed_settlement_title), getContext().getResources().getString(R.string.completed_settlement_message), getContext().getResources().getString(R.string.ok));
                    }
                }
            });

            VaccinationAdapter.setOnClickListener(new VaccinationAdapter.MyOnClickListener() {
                @Override
                public void onClick(int position, View v) {
                    Settlements survey = settlementList.get(position);

                    // Tapping opens the survey map only when sr_is_submit is "2"; any other value
                    // shows the completed dialog.
                    if (survey.getSr_is_submit().equalsIgnoreCase("2")) {
                        Intent surveyIntent = new Intent(getContext(), MDVActMapVaccination.class);
                        surveyIntent.putExtra("isVaccination", false);
                        surveyIntent.putExtra("survey", survey);
                        activity.startActivityForResult(surveyIntent, 100);
                        MDVUtils.startFromRightToLeft(activity);
                    } else {
                        MDVUtils.showDialog(getContext(),
                                getContext().getResources().getString(R.string.completed_settlement_title),
                                getContext().getResources().getString(R.string.completed_settlement_message),
                                getContext().getResources().getString(R.string.ok));
                    }
                }
            });
        }
    }

    /**
     * Returns a form-data part for the named KML, or null when the file is absent, and creates the
     * KML folder if it is missing. As a side effect it points file at the path it looked up, which
     * deleteKMLFile later uses.
     */
    private RequestBody getKMLFile(String fileName){
        RequestBody kmlFileReq = null;
        // mdvFolderPath is joined to "KML" with no separator added.
        File dir = new File(MDVConstants.mdvFolderPath+"KML");
        if(!dir.exists()){
            // mkdir creates only the last level and its result is ignored. If the folder cannot be
            // made, the file does not exist and null is returned.
            dir.mkdir();
        }
        file = new File(dir, fileName);
        if(file.exists()){
            kmlFileReq = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        }
        return kmlFileReq;
    }

    @Override
    public void onApiResponse(Response<String> response, String apiName) {
        try {
            if (response.body() != null) {
                String respo = response.body();
                JSONObject responseObj = new JSONObject(respo);
                // Only a status equal to RESULT_SUCCESS, ignoring case, counts as success. A
                // missing status reads as an empty string and fails.
                if (responseObj.optString("status").equalsIgnoreCase(MDVConstants.RESULT_SUCCESS)) {
                    JSONArray dataArray = responseObj.optJSONArray("data");

                    if (dataArray != null) {
                        if (apiName.equalsIgnoreCase(MDVConstants.GET_ASSIGNED_SURVEYS)) {
                            String url = responseObj.optString("download_url");
                            // A new list and adapter replace the old ones, so positions from the
                            // click handlers match the fresh data.
                            settlementList = ResponseParser.parseSurveyData(url, dataArray);

                            mVaccinationAdapter = new VaccinationAdapter(settlementList, getContext());
                            mRecyclerView.setAdapter(mVaccinationAdapter);
                        } else if (apiName.equalsIgnoreCase(MDVConstants.GET_ASSIGNED_SETTLEMENTS)) {
                            String url = responseObj.optString("download_url");
                            settlementList = ResponseParser.parseSettlementData(url, dataArray);

                            mVaccinationAdapter = new VaccinationAdapter(settlementList, getContext());
                            mRecyclerView.setAdapter(mVaccinationAdapter);
                        }

                    } else if(apiName.equalsIgnoreCase(MDVConstants.CHANGE_STATUS)){
                        if(isVaccination){
                            settlementList.get(longPressedIndex).setStatus(MDVConstants.STATUS_BLUE);
                            mVaccinationAdapter.notifyDataSetChanged();

                            deleteKMLFile();
                        }else {
                            settlementList.get(longPressedIndex).setStatus(MDVConstants.STATUS_GREEN);
                            mVaccinationAdapter.notifyDataSetChanged();
                        }
                    } else if(apiName.equalsIgnoreCase(MDVConstants.ADD_SURVEY)){
                        // Parses the same body again only to read its message for the toast.
                        JSONObject object = new JSONObject(respo);
                        MDVUtils.showToast(getContext(), object.optString("message"));

                        // Clears the submitted survey's stored counts and its KML, then asks the
                        // activity to reload the list.
                        resetSurveyCount(survey);
                        deleteKMLFile();

                        ((MDVActSettlementList)activity).refreshList();
                    }
                } else {
                    // A failed list request calls MDVDatabaseUtil to clear local settlement data
                    // of the matching kind.
                    if (apiName.equalsIgnoreCase(MDVConstants.GET_ASSIGNED_SURVEYS)) {
                        MDVDatabaseUtil.deleteLocalSettlementTableData(MDVConstants.SURVEY);
                    } else if (apiName.equalsIgnoreCase(MDVConstants.GET_ASSIGNED_SETTLEMENTS)) {
                        MDVDatabaseUtil.deleteLocalSettlementTableData(MDVConstants.VACCINATION);
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            // Malformed JSON is reported as a connection error and leaves the list unchanged.
            MDVUtils.showToast(getContext(), getResources().getString(R.string.connection_error));
        }
    }

    /**
     * Shows a list obtained elsewhere. The same list object backs the adapter, so tap positions
     * index it.
     */
    public void setSettlementAdapter(ArrayList<Settlements> settlementList) {
        this.settlementList = settlementList;
        mVaccinationAdapter = new VaccinationAdapter(settlementList, getContext());
        mRecyclerView.setAdapter(mVaccinationAdapter);
    }

    /**
     * Deletes the last KML file looked up for upload.
     */
    private void deleteKMLFile(){
        // Does nothing when no lookup has happened or the file is already gone. The result of
        // delete is ignored.
        if(file != null && file.exists())
            file.delete();
    }

    /**
     * Removes the stored survey count of the given survey.
     */
    private void resetSurveyCount(Settlements survey){
        mdvPreferences.removeSurveyCount(survey.getSurvey_id());
    }

    @Override
    public void onLocationChanged(Location location) {
        // A null location, such as getLastLocation returns when there is no fix, keeps the
        // previous coordinates. Otherwise, for example, 12.5 becomes "12.5".
        if (location != null) {
            strLatitude = "" + location.getLatitude();
            strLongitude = "" + location.getLongitude();
        }
    }

    @Override
    public void onConnected(@Nullable Bundle bundle) {
        // Requests high-accuracy updates once connected; setInterval takes milliseconds.
        mLocationRequest = LocationRequest.create();
        mLocationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        mLocationRequest.setInterval(60);

        try {
            // An exception here, such as one for missing permission, is printed and ignored. The
            // last-known fix below can still fill the coordinates.
            LocationServices.FusedLocationApi.requestLocationUpdates(client, mLocationRequest, this);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The last known location is read only when fine or coarse location permission is granted.
        if (ActivityCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED ||
                ActivityCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {

            mLastLocation = LocationServices.FusedLocationApi.getLastLocation(client);
            // Until the first update arrives, a submission sends the last known fix.
            onLocationChanged(mLastLocation);
        }
    }

    @Override
    public void onConnectionSuspended(int i) {
    }

    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {
        // The first failure builds and connects a new client; a lasting failure ends there.
        if (!isClientRebuilt) {
            isClientRebuilt = true;
            buildGoogleApiClient();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // The list is gone: its location updates end with the client.
        if (client != null) {
            client.disconnect();
        }
    }
}
