/*
 * Runs the screen for starting a vaccination in one of two modes, picked by the isOuterSettlement
 * intent extra: a known settlement passed as a Settlements object with its coordinate lists, or an
 * outer settlement given only by settlement, district, state and country ids. onCreate fills the
 * fields for that mode before initComponents builds the toolbar and a ViewVaccinationStart set up
 * for it. callApi sends a multipart request for one of two API names and routes the reply to the
 * caller's ApiResponse unless the session has expired. On a transport failure it has the view save
 * the entry locally. Leaving the screen stores the form's values in preferences and reports
 * changes back to the caller.
 */
package com.ixvatro;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.util.Log;
import android.view.View;

import com.ixvatro.listners.ApiResponse;
import com.ixvatro.model.Settlements;
import com.ixvatro.rest.RESTClient;
import com.ixvatro.rest.ResponseParser;
import com.ixvatro.utils.MDVConstants;
import com.ixvatro.utils.MDVUtils;
import com.ixvatro.view.ViewVaccinationStart;

import java.util.ArrayList;
import java.util.HashMap;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MDVActVaccinationStart extends MDVBaseActivity implements View.OnClickListener {

    private Context mContext;
    private ViewVaccinationStart viewVaccinationStart;
    private Settlements settlements;
    private boolean callChangeStatusApi = false;
    private int vaccinationCount = 0;
    private String settlementId = "";

    private boolean isOuterSettlement;
    private ArrayList<Double> latList = new ArrayList<Double>();
    private ArrayList<Double> longList = new ArrayList<Double>();

    private String vaccinationId;
    private String countryId;
    private String stateId;
    private String districtId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // super.onCreate must run first, because it sets the base layout and mdvPreferences, which
        // the vaccination status check below and initToolbar depend on.
        super.onCreate(savedInstanceState);
        mContext = this;
        Intent intent = getIntent();
        // A missing extra counts as false, so an intent without it takes the known-settlement
        // branch, which expects the settlement and both coordinate lists to be present.
        if (!intent.getBooleanExtra("isOuterSettlement", false)) {
            settlements = (Settlements) intent.getSerializableExtra("settlement");
            latList = (ArrayList<Double>) intent.getSerializableExtra("latList");
            longList = (ArrayList<Double>) intent.getSerializableExtra("longList");
            vaccinationId = settlements.getVc_id();
            settlementId = settlements.getSettlement_id();
            // The total arrives as text and must be a plain integer string: "12" gives 12, while
            // an empty or non-numeric value makes parseInt throw NumberFormatException.
            vaccinationCount = Integer.parseInt(settlements.getTotal_vacinations());

            // A stored true status for this vaccination id sets callChangeStatusApi; otherwise it
            // keeps its initial false.
            if (mdvPreferences.getVaccinationStatus(vaccinationId)) {
                callChangeStatusApi = true;

            }
            isOuterSettlement = false;
        } else {
            settlementId = intent.getStringExtra("settlement_id");
            districtId = intent.getStringExtra("district_id");
            stateId = intent.getStringExtra("state_id");
            countryId = intent.getStringExtra("country_id");
            isOuterSettlement = true;
        }
        initComponents();
    }

    private void initComponents() {
        initUI();
        listeners();
    }

    private void initUI() {
        // initToolbar must come before the next lines, since iv_backarrow and tv_titlepage stay
        // null until it looks them up.
        initToolbar();
        iv_backarrow.setVisibility(View.VISIBLE);
        tv_titlepage.setText(R.string.toolbar_startvaccination);
        if (!isOuterSettlement) {
            // Each mode uses its own ViewVaccinationStart constructor: the known-settlement one
            // takes the count and coordinate lists, and the outer one takes the region ids.
            viewVaccinationStart = new ViewVaccinationStart(this, vaccinationId, settlementId, isOuterSettlement, vaccinationCount, latList, longList);
        } else {
            viewVaccinationStart = new ViewVaccinationStart(this, settlementId, districtId, stateId,
                    countryId, isOuterSettlement);
        }


        getContainerView().addView(viewVaccinationStart);
    }

    private void listeners() {
        iv_backarrow.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Only the back arrow is handled, and clicks from any other view are ignored.
        switch (view.getId()) {
            case R.id.ivBack:
                onBackAction();
                break;
        }
    }

    /**
     * apiName is matched case-insensitively against ADD_VACCINATION and ADD_OUTER_SETTLEMENTS; any
     * other name leaves call null, so no request is sent and apiResponse is never called.
     */
    public void callApi(HashMap<String, RequestBody> partMap, final ApiResponse apiResponse, final String apiName) {
        Call<String> call = null;
        if (apiName.equalsIgnoreCase(MDVConstants.ADD_VACCINATION)) {
            call = RESTClient.getInstance().callAddVaccination(partMap);
        } else if (apiName.equalsIgnoreCase(MDVConstants.ADD_OUTER_SETTLEMENTS)) {
            call = RESTClient.getInstance().callAddOuterSettlements(partMap);
        }

        if (call != null) {
            // enqueue runs the request asynchronously, and Retrofit on Android delivers the
            // callbacks on the main thread, so they can touch views and show toasts.
            call.enqueue(new Callback<String>() {
                @Override
                public void onResponse(Call<String> call, Response<String> response) {
                    try {
                        Log.e("onResponce", response.message());
                        // Session expiry is checked on the body before dispatch; an expired
                        // session logs the user out and the listener receives nothing.
                        if (ResponseParser.isSessionExpire(response.body())) {
                            mdvPreferences.logout();
                            MDVUtils.autoLogout(mContext);
                        } else {
                            if (apiName.equalsIgnoreCase(MDVConstants.ADD_VACCINATION)) {
                                apiResponse.onApiResponse(response, MDVConstants.ADD_VACCINATION);
                            } else if (apiName.equalsIgnoreCase(MDVConstants.ADD_OUTER_SETTLEMENTS)) {
                                apiResponse.onApiResponse(response, MDVConstants.ADD_OUTER_SETTLEMENTS);
                            }
                        }

                    } catch (Exception e) {
                        // Any exception raised while handling the reply, including one thrown by
                        // the listener, is reported as a connection error toast.
                        MDVUtils.showToast(mContext, getString(R.string.connection_error));
                    }
                    // This runs after both a handled reply and a caught exception, so the progress
                    // bar is hidden whenever a response arrives.
                    MDVUtils.hideProgressBar();
                }

                @Override
                public void onFailure(Call<String> call, Throwable t) {
                    t.printStackTrace();
                    // Keep the entry locally when the request could not be sent
                    if (isOuterSettlement) {
                        // Form values are read from the view at failure time and saved with the
                        // store method that matches the screen's mode.
                        viewVaccinationStart.saveOuterSettlementToLocalDB(viewVaccinationStart.getDogGender(), viewVaccinationStart.getDogType(),
                                viewVaccinationStart.getDogCaughtType(), viewVaccinationStart.getVaccinationNote());
                    } else {
                        viewVaccinationStart.saveVaccinationToLocalDB(viewVaccinationStart.getDogGender(), viewVaccinationStart.getDogType(),
                                viewVaccinationStart.getDogCaughtType(), viewVaccinationStart.getVaccinationNote());
                    }
                }
            });
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent imageReturnedIntent) {
        viewVaccinationStart.onActivityResult(requestCode, resultCode, imageReturnedIntent);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        viewVaccinationStart.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onBackPressed() {
        onBackAction();
    }

    private void onBackAction() {
        if (viewVaccinationStart != null) {
            // The current gender, type, caught type, note and image path are written to
            // preferences on each exit, whether or not anything was submitted.
            mdvPreferences.setDogGender(viewVaccinationStart.getDogGender());
            mdvPreferences.setDogType(viewVaccinationStart.getDogType());
            mdvPreferences.setDogCaughtType(viewVaccinationStart.getDogCaughtType());
            mdvPreferences.setVaccinationNote(viewVaccinationStart.getVaccinationNote());
            mdvPreferences.setVaccinationFile(viewVaccinationStart.getVacciantionImagePath());
            // A result is set only when the view reports a status change or a new vaccination;
            // otherwise the activity finishes with the default canceled result.
            if (viewVaccinationStart.statusHasUpdated || viewVaccinationStart.isNewVaccinatonAdded) {
                Intent intent = new Intent(this, MDVActMapVaccination.class);
                intent.putExtra("callApi", true);
                // The count travels as a string, so 7 becomes "7".
                intent.putExtra("vaccinationCount", viewVaccinationStart.vaccinationCount + "");
                setResult(Activity.RESULT_OK, intent);
            }
        }
        finish();
        MDVUtils.finishFromLeftToRight(mContext);
    }
}
