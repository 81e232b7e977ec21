package com.ixvatro.rest;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;

import com.ixvatro.R;
import com.ixvatro.database.AddOuterSettlementTable;
import com.ixvatro.database.AddSurveyTable;
import com.ixvatro.database.AddVaccinationTable;
import com.ixvatro.database.MDVDatabaseUtil;
import com.ixvatro.listners.ApiResponse;
import com.ixvatro.utils.MDVConstants;
import com.ixvatro.utils.MDVPreferences;
import com.ixvatro.utils.MDVUtils;

import java.io.File;
import java.util.HashMap;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * class for syncing data
 */

public class MDVDataSyncService extends Service implements ApiResponse {

    // service context
    private Context mContext;
    // MDV preferences object used to save data in shared preferences
    private MDVPreferences mdvPreferences;

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Start-only service; binding is not supported.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.e("MDVDataSyncService", "service started");
        // The response callbacks use this context. It is set before any request is queued.
        mContext = this;
        // initializing mdv preferences object
        mdvPreferences = MDVPreferences.getInstance(this);
        // Sends every row still in the local tables. A row leaves its table only after the
        // server's success response, so if the service starts again while requests are still
        // pending, those rows are sent again.
        syncLocalVaccinationData(true);
        // START_STICKY lets the system restart the service after killing it, which runs the sync
        // again.
        return START_STICKY;
    }

    // method used for syncing local data
    private void syncLocalVaccinationData(boolean isApiCall) {
        // get unsaved vaccination data from database
        List<AddVaccinationTable> localVaccinationDataList = MDVDatabaseUtil.getLocalVaccinationDataList();
        // get unsaved outer settlement data from database
        List<AddOuterSettlementTable> localOuterSettlementDataList = MDVDatabaseUtil.getLocalOuterSettlementDataList();
        // A false value only recounts what is left and updates the progress broadcast. It is used
        // after each deletion so that rows already in flight are not resent.
        if (isApiCall) {
            // sending vaccination data to server
            for (int i = 0; i < localVaccinationDataList.size(); i++) {
                AddVaccinationTable vaccinationData = localVaccinationDataList.get(i);
                callAddVaccinationApi(vaccinationData);
            }
            // sending outer settlement data to server
            for (int i = 0; i < localOuterSettlementDataList.size(); i++) {
                AddOuterSettlementTable outerSettlementData = localOuterSettlementDataList.get(i);
                callOuterSettlementApi(outerSettlementData);
            }
        }
        // get local data count
        int localDataCount = localVaccinationDataList.size() + localOuterSettlementDataList.size();
        // The count comes from the lists read at the top of this call. With isApiCall false, that
        // is after the last deletion, so the end event fires only once both tables are empty.
        if (localDataCount == 0) {
            Intent intent;
            // delete image folder outside the app
            if (MDVConstants.outImageDirFILE.exists()) {
                // File.delete removes a directory only when it is empty. Otherwise it returns
                // false, which is ignored here, and the folder stays.
                MDVConstants.outImageDirFILE.delete();
            }
            // stop progress dialog
            intent = new Intent("localProgressEndEvent");
            // Progress events go through LocalBroadcastManager, so only receivers registered with
            // that manager see them.
            LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
            // Nothing is left to send, so the service ends.
            stopSelf();
        } else {
            // start progress dialog
            Intent intent = new Intent("localProgressStartEvent");
            LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
        }
    }

    // method to call outer settlement api
    private void callOuterSettlementApi(AddOuterSettlementTable outerSettlementData) {
        if (outerSettlementData != null) {

            // create a hashMap
            HashMap<String, RequestBody> map = new HashMap<>();

            RequestBody photo = null;
            // get file from SD card
            File file = getImageFromSDCard(outerSettlementData.getFile_name());
            // If the image is missing, the request is still sent, just without a photo part.
            if (file.isFile()) {
                photo = RequestBody.create(MediaType.parse("image/png"), file);
            }

            // user id
            RequestBody userId = RequestBody.create(MediaType.parse("text/plain"), mdvPreferences.getUserId());
            // user token
            RequestBody token = RequestBody.create(MediaType.parse("text/plain"), mdvPreferences.getUserSecurityToken());
            // setllement id
            RequestBody settlementId = RequestBody.create(MediaType.parse("text/plain"), outerSettlementData.getSettlement_id() + "");
            // dog gender
            RequestBody dog_gender = RequestBody.create(MediaType.parse("text/plain"), outerSettlementData.getGender());
            // dot caught type
            RequestBody is_caught = RequestBody.create(MediaType.parse("text/plain"), outerSettlementData.getCaught_type());
            // dog type
            RequestBody dog_type = RequestBody.create(MediaType.parse("text/plain"), outerSettlementData.getDog_type());
            // dog notes
            RequestBody note = RequestBody.create(MediaType.parse("text/plain"), outerSettlementData.getNote());
            // dog latitude
            RequestBody latitude = RequestBody.create(MediaType.parse("text/plain"), outerSettlementData.getLatitude());
            // dog longitude
            RequestBody longitude = RequestBody.create(MediaType.parse("text/plain"), outerSettlementData.getLongitude());
            // local outer settlement id
            RequestBody localId = RequestBody.create(MediaType.parse("text/plain"), outerSettlementData.getId() + "");
            // district id
            RequestBody districtId = RequestBody.create(MediaType.parse("text/plain"), outerSettlementData.getDistrictId());
            // state id
            RequestBody stateId = RequestBody.create(MediaType.parse("text/plain"), outerSettlementData.getStateId());
            // country id
            RequestBody countryId = RequestBody.create(MediaType.parse("text/plain"), outerSettlementData.getCountryId());
            // local time
            RequestBody localTime = RequestBody.create(MediaType.parse("text/plain"), outerSettlementData.getTime() + "");

            // put user id to map
            map.put("userid", userId);
            // put user token to map
            map.put("token", token);
            // put user token to map
            map.put("token", token);
            // put settlement id to map
            map.put("settlement_id", settlementId);
            // put photo to map
            if (photo != null) {
                // Retrofit writes the part key into the Content-Disposition name="..." header. The
                // embedded quote closes the name, and filename="image.jpg" is appended, so the
                // server receives this part as a file upload under the field photo. Keep the
                // quotes and spacing exactly as they are.
                map.put("photo\"; filename=\"image.jpg\" ", photo);
            }
            // put dog gender to map
            map.put("dog_gender", dog_gender);
            // put dog caught type to map
            map.put("is_caught", is_caught);
            // put dog type to map
            map.put("dog_type", dog_type);
            // put dog note to map
            map.put("note", note);
            // put dog latitude to map
            map.put("latitude", latitude);
            // put dog longitude to map
            map.put("longitude", longitude);
            // put local outer settlement id to map
            map.put("vc_code", localId);
            // put district id to map
            map.put("district_id", districtId);
            // put state id to map
            map.put("state_id", stateId);
            // put country id to map
            map.put("country_id", countryId);
            // put local time to map
            map.put("vc_time", localTime);

            // calls call api method
            callApi(map, null, MDVConstants.ADD_OUTER_SETTLEMENTS);
        }
    }

    // method to call vaccination api
    public void callAddVaccinationApi(AddVaccinationTable vaccinationData) {
        if (vaccinationData != null) {

            // create a hashMap
            HashMap<String, RequestBody> map = new HashMap<>();

            RequestBody photo = null;
            // get file from SD card
            File file = getImageFromSDCard(vaccinationData.getFile_name());
            if (file.isFile()) {
                photo = RequestBody.create(MediaType.parse("image/png"), file);
            }

            // user id
            RequestBody userId = RequestBody.create(MediaType.parse("text/plain"), mdvPreferences.getUserId());
            // user token
            RequestBody token = RequestBody.create(MediaType.parse("text/plain"), mdvPreferences.getUserSecurityToken());
            // vaccination id
            RequestBody vaccination_id = RequestBody.create(MediaType.parse("text/plain"), vaccinationData.getVc_id() + "");
            // dog gender
            RequestBody dog_gender = RequestBody.create(MediaType.parse("text/plain"), vaccinationData.getGender());
            // dot caught type
            RequestBody is_caught = RequestBody.create(MediaType.parse("text/plain"), vaccinationData.getCaught_type());
            // dog type
            RequestBody dog_type = RequestBody.create(MediaType.parse("text/plain"), vaccinationData.getDog_type());
            // dog notes
            RequestBody note = RequestBody.create(MediaType.parse("text/plain"), vaccinationData.getNote());
            // dog latitude
            RequestBody latitude = RequestBody.create(MediaType.parse("text/plain"), vaccinationData.getLatitude());
            // dog longitude
            RequestBody longitude = RequestBody.create(MediaType.parse("text/plain"), vaccinationData.getLongitude());
            // local vaccination id
            RequestBody localId = RequestBody.create(MediaType.parse("text/plain"), vaccinationData.getId() + "");
            // local time
            RequestBody localTime = RequestBody.create(MediaType.parse("text/plain"), vaccinationData.getTime() + "");

            // put user id to map
            map.put("userid", userId);
            // put user token to map
            map.put("token", token);
            // put vaccination id token to map
            map.put("vaccination_id", vaccination_id);
            // put photo to map
            if (photo != null) {
                // Same quoted key as the outer settlement upload. It makes the photo part arrive
                // as a file named image.jpg under the field photo.
                map.put("photo\"; filename=\"image.jpg\" ", photo);
            }
            // put dog gender to map
            map.put("dog_gender", dog_gender);
            // put dog caught type to map
            map.put("is_caught", is_caught);
            // put dog type to map
            map.put("dog_type", dog_type);
            // put dog note to map
            map.put("note", note);
            // put dog latitude to map
            map.put("latitude", latitude);
            // put dog longitude to map
            map.put("longitude", longitude);
            // put local vaccination id to map
            map.put("vc_code", localId);
            // put local time to map
            map.put("vc_time", localTime);

            // calls call api method
            callApi(map, null, MDVConstants.ADD_VACCINATION);
        }
    }

    // method to call api
    private void callApi(HashMap<String, RequestBody> partMap, HashMap<String, String> surveyMap, final String apiName) {

        Call<String> call = null;
        // Only the vaccination and outer settlement names build a call. Any other name leaves call
        // null and sends nothing.
        if (apiName.equalsIgnoreCase(MDVConstants.ADD_VACCINATION)) {
            call = RESTClient.getInstance().callAddVaccination(partMap);
        } else if (apiName.equalsIgnoreCase(MDVConstants.ADD_OUTER_SETTLEMENTS)) {
            call = RESTClient.getInstance().callAddOuterSettlements(partMap);
        }
        if (call != null) {
            call.enqueue(new Callback<String>() {
                @Override
                public void onResponse(Call<String> call, Response<String> response) {
                    // The catch below handles exceptions that onApiResponse does not catch itself,
                    // such as NumberFormatException. The only visible result is a toast, and the
                    // row stays queued.
                    try {
                        Log.e("onResponse", response.message());
                        // The session check comes before dispatch. On an expired token the user is
                        // logged out and no row is deleted, so the data is resent after the next
                        // login.
                        if (ResponseParser.isSessionExpire(response.body())) {
                            if (mContext != null) {
                                // logout the user
                                mdvPreferences.logout();
                                // auto logout method
                                MDVUtils.autoLogout(mContext);
                            }
                        } else {
                            if (apiName.equalsIgnoreCase(MDVConstants.ADD_VACCINATION)) {
                                onApiResponse(response, MDVConstants.ADD_VACCINATION);
                            } else if (apiName.equalsIgnoreCase(MDVConstants.ADD_OUTER_SETTLEMENTS)) {
                                onApiResponse(response, MDVConstants.ADD_OUTER_SETTLEMENTS);
                            }
                        }
                    } catch (Exception e) {
                        // toast for connection error
                        MDVUtils.showToast(mContext, getString(R.string.connection_error));
                    }
                }

                @Override
                public void onFailure(Call<String> call, Throwable t) {
                    // On a network failure the row is left in its table and is retried the next
                    // time the service starts.
                    t.printStackTrace();
                    Log.e("MDV service error", t.toString());
                }
            });
        }
    }

    @Override
    public void onApiResponse(Response<String> response, String apiName) {
        try {
            // Retrofit leaves body null for non-2xx responses, so those delete nothing.
            if (response.body() != null) {
                JSONObject responseObj = new JSONObject(response.body());
                // optString returns "" for a missing status, which never matches success.
                if (responseObj.optString("status").equalsIgnoreCase(MDVConstants.RESULT_SUCCESS)) {

                    if (apiName.equalsIgnoreCase(MDVConstants.ADD_VACCINATION)) {
                        // get local vaccine id from respoonse
                        String respoId = responseObj.optString("vc_code");
                        // vc_code echoes the local row id that the request sent under vc_code.
                        // This is the only link from a response back to the row to delete. An
                        // empty or missing value deletes nothing.
                        if (!respoId.equalsIgnoreCase("")) {
                            // A non-numeric vc_code throws NumberFormatException. That is not
                            // caught here; it propagates to the try in onResponse, which shows the
                            // connection error toast.
                            int id = Integer.parseInt(respoId);
                            // get local vaccination data from database
                            AddVaccinationTable vaccinationData = MDVDatabaseUtil.getLocalVaccinationData(id);
                            // Null when the row is already gone, for example when a second
                            // response arrives for the same vc_code. Nothing happens then.
                            if (vaccinationData != null) {
                                // get file from SD card
                                File file = getImageFromSDCard(vaccinationData.getFile_name());
                                // The file name is read from the row before the row is deleted.
                                // Reversing the order would lose the path to the image.
                                if (file.exists()) {
                                    // delete file
                                    file.delete();
                                }
                                // delete data from table
                                vaccinationData.delete();
                                saveToCSV(2);
                            }
                        }
                    } else if (apiName.equalsIgnoreCase(MDVConstants.ADD_OUTER_SETTLEMENTS)) {
                        // get local outer settlement id from respoonse
                        String respoId = responseObj.optString("vc_code");
                        if (!respoId.equalsIgnoreCase("")) {
                            int id = Integer.parseInt(respoId);
                            // get local outer settlement data from database
                            AddOuterSettlementTable outerSettlementData = MDVDatabaseUtil.getLocalOuterSettlementData(id);
                            if (outerSettlementData != null) {
                                // get file from SD card
                                File file = getImageFromSDCard(outerSettlementData.getFile_name());
                                if (file.exists()) {
                                    // delete file
                                    file.delete();
                                }
                                // delete data from table
                                outerSettlementData.delete();
                                saveToCSV(3);
                            }
                        }
                    } else if (apiName.equalsIgnoreCase(MDVConstants.ADD_SURVEY)) {
                        // Survey rows carry no image, so only the table row is removed.
                        String respoId = responseObj.optString("sr_code");
                        if (!respoId.equalsIgnoreCase("")) {
                            int id = Integer.parseInt(respoId);
                            // get local survey data from database
                            AddSurveyTable surveyData = MDVDatabaseUtil.getLocalSurveyData(id);
                            if (surveyData != null) {
                                // delete data from table
                                surveyData.delete();
                                saveToCSV(1);
                            }
                        }
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    // obtains image from SD card
    private File getImageFromSDCard(String fileName) {
        // mdvPreferences-independent path. mdvFolderPath must end with a separator: "/x/" and
        // "a.png" give "/x/SentImages/a.png", but "/x" would give "/xSentImages/a.png".
        return new File(MDVConstants.mdvFolderPath + "SentImages" + File.separator + fileName);
    }

    // broadcasts a database change and refreshes the local sync state
    private void saveToCSV(int action) {
        // This is a system-wide broadcast, unlike the local progress events. Receivers must
        // register through a Context to get it.
        Intent intent = new Intent("com.ixvatro.app.ACTION_DATABASE_CHANGED");
        // Action codes used here: 1 = survey row removed, 2 = vaccination row removed, 3 = outer
        // settlement row removed.
        intent.putExtra("action", action);
        sendBroadcast(intent);
        // Recounts without resending. Each deleted row produces one start or end progress event.
        syncLocalVaccinationData(false);
    }
}
