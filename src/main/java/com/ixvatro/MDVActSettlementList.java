/*
 * Lists the settlements assigned to the user for either vaccination or survey work, chosen from
 * the launching intent. From here the user can open notifications or, for vaccination, the outer
 * settlement area. initUI sets isVaccination from intent extras, and on every load that flag
 * decides whether GET_ASSIGNED_SETTLEMENTS or GET_ASSIGNED_SURVEYS is requested. onCreate loads
 * from the network when online and from the local database when offline. onResume reloads through
 * refreshList and clears stored vaccination selections. Network replies, including status changes
 * and survey submissions sent through callRequestBodyApi, go to ViewSettlementList after a
 * session-expiry check that can log the user out.
 */
package com.ixvatro;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import com.ixvatro.database.MDVDatabaseUtil;
import com.ixvatro.model.Settlements;
import com.ixvatro.rest.RESTClient;
import com.ixvatro.rest.ResponseParser;
import com.ixvatro.utils.MDVConstants;
import com.ixvatro.utils.MDVUtils;
import com.ixvatro.view.ViewSettlementList;

import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MDVActSettlementList extends MDVBaseActivity implements View.OnClickListener {

    private Context mContext;
    private ViewSettlementList viewSettlementList;
    /**
     * False by default, so an intent matching neither the vaccination nor the survey extra is
     * handled as a survey list.
     */
    private boolean isVaccination;
    private Intent intent;
    /**
     * Filled only by the offline branch of onCreate; network results go to the view, not into this
     * list.
     */
    private List<Settlements> settlementsList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initComponents runs first because it reads the intent, sets isVaccination and creates
        // viewSettlementList, and the loading code below needs all three.
        initComponents();
        mContext = this;
        HashMap<String, String> map = new HashMap<>();
        map.put("userid", mdvPreferences.getUserId());
        map.put("token", mdvPreferences.getUserSecurityToken());
        // On a fresh start onResume follows onCreate and calls refreshList, so when online the
        // same list is requested twice.
        if (MDVUtils.isConnectedToInternet(mContext)) {
            if (isVaccination) {
                callApi(map, MDVConstants.GET_ASSIGNED_SETTLEMENTS);
            } else {
                callApi(map, MDVConstants.GET_ASSIGNED_SURVEYS);
            }
        } else {
            // Offline, the list comes from MDVDatabaseUtil by type. The cast requires the returned
            // List to be an ArrayList; any other List type throws ClassCastException.
            if(isVaccination){
                settlementsList = MDVDatabaseUtil.getAssignedListData(MDVConstants.VACCINATION);
                viewSettlementList.setSettlementAdapter((ArrayList<Settlements>) settlementsList);
            }else {
                settlementsList = MDVDatabaseUtil.getAssignedListData(MDVConstants.SURVEY);
                viewSettlementList.setSettlementAdapter((ArrayList<Settlements>) settlementsList);
            }

        }
    }


    private void initComponents() {
        initUI();
        listeners();
    }

    private void initUI() {
        intent = getIntent();
        initToolbar();
        // getIntExtra returns 0 for a missing extra, so an absent extra matches only a constant
        // equal to 0. The vaccination check runs first and wins if both extras match.
        if (intent.getIntExtra("vaccination", 0) == MDVConstants.VACCINATION) {
            tv_titlepage.setText(R.string.toolbar_vaccination);
            // ivToolbarRightOne opens the outer settlement area, so that entry point is visible
            // only for vaccination lists.
            ivToolbarRightOne.setVisibility(View.VISIBLE);
            isVaccination = true;
        } else if (intent.getIntExtra("survey", 0) == MDVConstants.SURVEY) {
            tv_titlepage.setText(R.string.toolbar_survey);
            ivToolbarRightOne.setVisibility(View.GONE);
            isVaccination = false;
        }
        // Both right-hand icons get wrap-content size with margins of 10 left and right and 5 top
        // and bottom, in pixels as setMargins takes them.
        LinearLayout.LayoutParams parms = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        parms.setMargins(10, 5, 10, 5);

        ivToolbarRightOne.setLayoutParams(parms);
        ivToolbarRightTwo.setLayoutParams(parms);

        iv_backarrow.setVisibility(View.VISIBLE);
        ivToolbarRightTwo.setVisibility(View.VISIBLE);

        // The view is built only after isVaccination is known, because its constructor takes the
        // flag.
        viewSettlementList = new ViewSettlementList(this, isVaccination);
        getContainerView().addView(viewSettlementList);
    }

    //Set onClick listeners to all views
    private void listeners() {
        iv_backarrow.setOnClickListener(this);
        ivToolbarRightOne.setOnClickListener(this);
        ivToolbarRightTwo.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivToolbarRightTwo:
                Intent intent = new Intent(this, MDVActNotification.class);
                startActivity(intent);
                // Opening notifications uses the rotate animations; the outer settlement area
                // below uses MDVUtils.startFromRightToLeft.
                overridePendingTransition(R.anim.rotate_in, R.anim.rotate_out);
                break;
            case R.id.ivToolbarRightOne:
                Intent intent1 = new Intent(this, MDVActOuterSettlementArea.class);
                startActivity(intent1);
                MDVUtils.startFromRightToLeft(mContext);
                break;
            case R.id.ivBack:
                finish();
                MDVUtils.finishFromLeftToRight(mContext);
                break;
            default:
                break;
        }
    }

    /**
     * This method containes code for Api calling.
     *
     * @param map , this has parameters requires for api hitting.
     */
    public void callApi(final HashMap<String, String> map, final String apiName) {
        // Offline, the dialog is shown and then hidden at once in the branch below, with no toast,
        // unlike callRequestBodyApi.
        MDVUtils.showProgressBar(mContext, getResources().getString(R.string.please_wait));
        Call<String> call = null;
        // An apiName other than the two assigned-list names leaves call null.
        if (apiName.equalsIgnoreCase(MDVConstants.GET_ASSIGNED_SURVEYS)) {
            call = RESTClient.getInstance().callGetAssignedSurveys(map);
        } else if (apiName.equalsIgnoreCase(MDVConstants.GET_ASSIGNED_SETTLEMENTS)) {
            call = RESTClient.getInstance().callGetAssignedSettlements(map);
        }
        if (!MDVUtils.isConnectedToInternet(mContext)) {
            MDVUtils.hideProgressBar();

        } else if (call != null) {
            call.enqueue(new Callback<String>() {
                @Override
                public void onResponse(Call<String> call, Response<String> response) {
                    try {
                        Log.e("onResponce", response.message());
                        // A null body skips handling, but the progress bar is still hidden after
                        // the try.
                        if (response.body() != null) {
                            if (ResponseParser.isSessionExpire(response.body())) {
                                mdvPreferences.logout();
                                MDVUtils.autoLogout(mContext);
                            } else if (apiName.equalsIgnoreCase(MDVConstants.GET_ASSIGNED_SETTLEMENTS)) {
                                viewSettlementList.onApiResponse(response, MDVConstants.GET_ASSIGNED_SETTLEMENTS);
                            } else if (apiName.equalsIgnoreCase(MDVConstants.GET_ASSIGNED_SURVEYS)) {
                                viewSettlementList.onApiResponse(response, MDVConstants.GET_ASSIGNED_SURVEYS);
                            }
                        }
                    } catch (Exception e) {
                        MDVUtils.showToast(mContext, getString(R.string.connection_error));
                    }
                    // Hidden once after the try, so success, a null body and a caught exception
                    // all clear the dialog.
                    MDVUtils.hideProgressBar();
                }

                @Override
                public void onFailure(Call<String> call, Throwable t) {
                    t.printStackTrace();
                    if (t instanceof SocketTimeoutException) {
                        MDVUtils.showToast(mContext, getResources().getString(R.string.connection_timeout));
                    } else {
                        MDVUtils.showToast(mContext, getResources().getString(R.string.connection_error));
                    }
                    MDVUtils.hideProgressBar();
                }
            });
        }
    }

    /**
     * This method containes code for Api calling.
     *
     * @param map , this has parameters requires for api hitting.
     */
    public void callRequestBodyApi(HashMap<String, RequestBody> map, final String apiName) {
        // Follows the same flow as callApi but takes RequestBody values. CHANGE_STATUS and
        // ADD_SURVEY are the only names that build a call.
        MDVUtils.showProgressBar(mContext, getResources().getString(R.string.please_wait));
        Call<String> call = null;
        if (apiName.equalsIgnoreCase(MDVConstants.CHANGE_STATUS)) {
            call = RESTClient.getInstance().callChangeStatus(map);
        } else if (apiName.equalsIgnoreCase(MDVConstants.ADD_SURVEY)) {
            call = RESTClient.getInstance().callAddSurvey(map);
        }

        // Offline, this variant warns with a no-internet toast before hiding the dialog.
        if (!MDVUtils.isConnectedToInternet(mContext)) {
            MDVUtils.showToast(mContext, getResources().getString(R.string.no_internet));
            MDVUtils.hideProgressBar();

        } else if (call != null) {
            call.enqueue(new Callback<String>() {
                @Override
                public void onResponse(Call<String> call, Response<String> response) {
                    try {
                        Log.e("onResponce", response.message());

                        if (ResponseParser.isSessionExpire(response.body())) {
                            mdvPreferences.logout();
                            MDVUtils.autoLogout(mContext);
                        } else if (apiName.equalsIgnoreCase(MDVConstants.CHANGE_STATUS)) {
                            // Status changes and added surveys are both passed to
                            // viewSettlementList with their API name, leaving the view to apply
                            // the result.
                            viewSettlementList.onApiResponse(response, MDVConstants.CHANGE_STATUS);
                        } else if (apiName.equalsIgnoreCase(MDVConstants.ADD_SURVEY)) {
                            viewSettlementList.onApiResponse(response, MDVConstants.ADD_SURVEY);
                            MDVUtils.hideProgressBar();
                        }
                    } catch (Exception e) {
                        MDVUtils.showToast(mContext, getString(R.string.connection_error));
                    }
                    MDVUtils.hideProgressBar();
                }

                @Override
                public void onFailure(Call<String> call, Throwable t) {
                    t.printStackTrace();
                    // Every failure, timeouts included, shows the same connection-error message
                    // here.
                    MDVUtils.showToast(mContext, getResources().getString(R.string.connection_error));
                    MDVUtils.hideProgressBar();
                }
            });
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The current list type is reloaded only for request code 100, RESULT_OK and a true
        // callApi extra. This matches the result MDVActOuterSettlementArea sets when it closes.
        if (resultCode == RESULT_OK && requestCode == 100) {
            if (data != null) {
                if (data.hasExtra("callApi")) {
                    if (data.getBooleanExtra("callApi", false)) {
                        HashMap<String, String> map = new HashMap<>();
                        map.put("userid", mdvPreferences.getUserId());
                        map.put("token", mdvPreferences.getUserSecurityToken());

                        if (isVaccination) {
                            callApi(map, MDVConstants.GET_ASSIGNED_SETTLEMENTS);
                        } else {
                            callApi(map, MDVConstants.GET_ASSIGNED_SURVEYS);
                        }
                    }
                }
            }
        }
    }

    /**
     * Runs on every return to this screen, so the list is fetched again and the vaccination
     * selections are emptied each time.
     */
    @Override
    protected void onResume() {
        super.onResume();
        refreshList();
        clearVAccinationSelectionData();
    }

    private void clearVAccinationSelectionData(){
        // Each stored selection is overwritten with an empty string, so choices from an earlier
        // vaccination do not carry into the next one.
        mdvPreferences.setDogGender("");
        mdvPreferences.setDogType("");
        mdvPreferences.setDogCaughtType("");
        mdvPreferences.setVaccinationNote("");
        mdvPreferences.setVaccinationFile("");
    }

    /**
     * Rebuilds the id and token map from preferences on each call and requests whichever list type
     * isVaccination selects.
     */
    public void refreshList() {
        HashMap<String, String> map = new HashMap<>();
        map.put("userid", mdvPreferences.getUserId());
        map.put("token", mdvPreferences.getUserSecurityToken());
        if (isVaccination) {
            callApi(map, MDVConstants.GET_ASSIGNED_SETTLEMENTS);
        } else {
            callApi(map, MDVConstants.GET_ASSIGNED_SURVEYS);
        }
    }
}
