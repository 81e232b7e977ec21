/*
 * Shows one settlement on a map in either vaccination or survey mode, chosen by the isVaccination
 * intent extra. Map, permission and message handling are delegated to ViewMapVaccination. Counts
 * come in from preferences on each resume and from a child screen's result with request code 200.
 * In vaccination mode, the toolbar back arrow passes a changed status back to the settlement list.
 * The activity registers with LocalMessageManager in onCreate and unregisters in onDestroy, after
 * the view saves its KML file.
 */
package com.ixvatro;

import android.annotation.TargetApi;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;

import com.ixvatro.model.Settlements;
import com.ixvatro.utils.MDVPermissions;
import com.ixvatro.utils.MDVUtils;
import com.ixvatro.utils.SurveyCount;
import com.ixvatro.view.ViewMapVaccination;

import eu.inloop.localmessagemanager.LocalMessage;
import eu.inloop.localmessagemanager.LocalMessageCallback;
import eu.inloop.localmessagemanager.LocalMessageManager;

public class MDVActMapVaccination extends MDVBaseActivity implements View.OnClickListener, LocalMessageCallback {

    private ViewMapVaccination viewMapVaccination;
    private boolean isVaccination;
    private Settlements settlements;
    private String lineColor;
    private int vaccinationCount = 0;
    private int unVaccinationCnt = 0;
    /**
     * Set only from a request-200 result. When true, the toolbar back arrow returns RESULT_OK with
     * callApi to the caller.
     */
    private boolean isStatusChanged;
    private String strSurveyorName;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_base);
        initComponents();
        LocalMessageManager.getInstance().addListener(this);
    }

    private void initComponents() {
        initUI();
        listeners();
    }

    private void initUI() {
        initToolbar();
        isVaccination = getIntent().getBooleanExtra("isVaccination", false);

        // Both modes read the settlement from a serializable extra, under the key vaccination or
        // survey. Survey mode also loads the stored counts.
        if (isVaccination) {
            settlements = (Settlements) getIntent().getSerializableExtra("vaccination");
            tv_titlepage.setText(settlements.getSettlement_name());
            lineColor = appendColor(settlements.getLineColor());
            viewMapVaccination = new ViewMapVaccination(this, settlements, isVaccination, lineColor);
        } else {
            settlements = (Settlements) getIntent().getSerializableExtra("survey");
            tv_titlepage.setText(settlements.getSettlement_name());
            lineColor = appendColor(settlements.getLineColor());
            viewMapVaccination = new ViewMapVaccination(this, settlements, isVaccination, lineColor);
            inItVacUnVacCnt();
        }
        iv_backarrow.setVisibility(View.VISIBLE);
        ivToolbarRightTwo.setVisibility(View.VISIBLE);
        getContainerView().addView(viewMapVaccination);
    }

    private void inItVacUnVacCnt() {
        // Both counts are reset to zero first, so a missing SurveyCount for this survey id leaves
        // them at zero rather than at earlier values.
        SurveyCount sc = mdvPreferences.getSurveyCount(settlements.getSurvey_id());
        vaccinationCount = 0;
        unVaccinationCnt = 0;
        if (sc != null) {
            vaccinationCount = sc.vaccinated_count;
            unVaccinationCnt = sc.un_vaccinated_count;
        }
    }

    private void listeners() {
        iv_backarrow.setOnClickListener(this);
        ivToolbarRightTwo.setOnClickListener(this);
    }

    /**
     * Stored colours lack the leading hash; for example, FF0000 becomes #FF0000.
     */
    private String appendColor(String originalColor) {
        return "#" + originalColor;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivBack:
                // Survey mode always just closes. Vaccination mode reports back only when a status
                // changed during this visit.
                if (!isVaccination) {
                    finish();
                    MDVUtils.finishFromLeftToRight(mContext);
                } else {
                    if (isStatusChanged) {
                        callBackActivity();
                    } else {
                        finish();
                        MDVUtils.finishFromLeftToRight(mContext);
                    }
                }
                break;
            case R.id.ivToolbarRightTwo:
                Intent intent = new Intent(this, MDVActNotification.class);
                startActivity(intent);
                overridePendingTransition(R.anim.rotate_in, R.anim.rotate_out);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The status is marked as changed and the shown count updated only for an OK result to
        // request 200 that carries both callApi and vaccinationCount, with callApi true.
        if (resultCode == RESULT_OK && requestCode == 200) {
            if (data != null && data.hasExtra("callApi") && data.hasExtra("vaccinationCount")) {
                if (data.getBooleanExtra("callApi", false)) {
                    isStatusChanged = true;
                    viewMapVaccination.setVaccinationCount(data.getStringExtra("vaccinationCount"));
                }
            } else if (data != null && data.hasExtra("finish")) {
            }
        }
    }

    @Override
    @TargetApi(Build.VERSION_CODES.M)
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        viewMapVaccination.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }


    /**
     * Hardware back closes without setting a result, unlike the toolbar arrow in vaccination mode.
     */
    @Override
    public void onBackPressed() {
        finish();
        MDVUtils.finishFromLeftToRight(mContext);
    }

    /**
     * Sends RESULT_OK with callApi set to true to the starting activity. setResult must come
     * before finish for the result to be delivered.
     */
    private void callBackActivity() {
        Intent intent = new Intent(mContext, MDVActSettlementList.class);
        intent.putExtra("callApi", true);
        setResult(RESULT_OK, intent);
        finish();
        MDVUtils.finishFromLeftToRight(mContext);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Checked on every resume, so the GPS prompt appears again whenever the screen returns
        // while GPS is still off.
        if (!MDVUtils.isGPSEnabled(mContext)) {
            viewMapVaccination.showGPSSettingsAlert();
        }
        // On Android 6.0 and later, the map is set up only when location permission is granted and
        // a connection exists. Earlier versions skip this call here.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (viewMapVaccination != null && MDVPermissions.isLocationPermissionSet(mContext) && MDVUtils.isConnectedToInternet(mContext)) {
                viewMapVaccination.initMap();
            }
        }
        if (settlements != null) {
            String v_count = mdvPreferences.getVaccinationCount(settlements.getSettlement_id());
            // Shows the stored count for this settlement id; a null or empty value falls back to
            // 0.
            if (v_count != null && !v_count.equalsIgnoreCase("")) {
                viewMapVaccination.setVaccinationCount(v_count);
            } else {
                viewMapVaccination.setVaccinationCount("0");
            }
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The view saves its KML file before this activity stops receiving local messages.
        viewMapVaccination.onSaveKMLFile();
        LocalMessageManager.getInstance().removeListener(this);
    }

    @Override
    public void handleMessage(@NonNull LocalMessage localMessage) {
        viewMapVaccination.handleMessage(localMessage);
    }
}
