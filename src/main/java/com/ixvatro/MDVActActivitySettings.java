/*
 * Shows the settings screen, loads the user's profile on open and lets the user start a background
 * data sync from the toolbar. callApi picks a REST call by name and hands each reply to the
 * ViewSettings child, unless the session has expired. The sync service sends a local broadcast
 * when a sync starts and another when it ends. Their receivers swap the sync button and progress
 * bar and keep isSyncComplete current, which onClick reads before starting the service. Both
 * receivers are registered in onCreate and removed in onDestroy.
 */
package com.ixvatro;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;
import android.view.View;

import com.ixvatro.rest.MDVDataSyncService;
import com.ixvatro.rest.RESTClient;
import com.ixvatro.rest.ResponseParser;
import com.ixvatro.utils.MDVConstants;
import com.ixvatro.utils.MDVUtils;
import com.ixvatro.view.ViewSettings;
import com.raizlabs.android.dbflow.config.FlowManager;

import java.net.SocketTimeoutException;
import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Response;

public class MDVActActivitySettings extends MDVBaseActivity implements View.OnClickListener {

    /**
     * Request parameters (user id and token), filled once in onCreate and reused for every call
     * this screen makes, including the sync-places call.
     */
    HashMap<String, String> map = new HashMap<>();
    private ViewSettings viewSettings;
    private Context mContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initComponents();
        mContext = this;
        setProgressBarIndeterminateVisibility(true);
        map.put("userid", mdvPreferences.getUserId());
        map.put("token", mdvPreferences.getUserSecurityToken());
        // The profile request goes out right away, and its reply reaches
        // viewSettings.onApiResponse tagged with GET_PROFILE.
        callApi(map, MDVConstants.GET_PROFILE);
        // Both receivers are registered here and removed in onDestroy, so LocalBroadcastManager
        // stops delivering to this activity once it is destroyed.
        LocalBroadcastManager.getInstance(this).registerReceiver(mServiceEndStateReceiver, new IntentFilter("localProgressEndEvent"));
        LocalBroadcastManager.getInstance(this).registerReceiver(mServiceStartStateReceiver, new IntentFilter("localProgressStartEvent"));
    }

    private void initComponents() {
        initUI();
        listeners();
    }

    private void initUI() {
        initToolbar();
        tv_titlepage.setText(R.string.toolbar_settings);
        iv_backarrow.setVisibility(View.VISIBLE);
        viewSettings = new ViewSettings(this);
        ivToolbarRightOne.setImageResource(R.drawable.ic_sync_places);
        ivToolbarRightTwo.setImageResource(R.drawable.ic_sync_places);
        ivToolbarRightOne.setVisibility(View.VISIBLE);
        ivToolbarRightTwo.setVisibility(View.GONE);
        ivToolbarRightOne.setOnClickListener(this);
        ivToolbarRightTwo.setOnClickListener(this);
        ivToolbarRightOne.setContentDescription("Sync Data");
        ivToolbarRightTwo.setContentDescription("Sync Places");
        getContainerView().addView(viewSettings);
        // Sets the starting toolbar state: while the view reports a sync in progress, the spinner
        // replaces the sync button. When offline, the visibilities set above are left as they are.
        if (MDVUtils.isConnectedToInternet(this)) {
            if (viewSettings.isSyncingRunning()) {
                progressBar.setVisibility(View.VISIBLE);
                ivToolbarRightOne.setVisibility(View.GONE);
            } else {
                progressBar.setVisibility(View.GONE);
                ivToolbarRightOne.setVisibility(View.VISIBLE);
            }
        }
    }

    private void listeners() {
        iv_backarrow.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivBack:
                finish();
                MDVUtils.finishFromLeftToRight(mContext);
                break;
            case R.id.ivToolbarRightTwo:
                if (MDVUtils.isConnectedToInternet(this))
                    callApi(map, MDVConstants.SYNC_PLACES);
                else MDVUtils.showToast(this, getString(R.string.no_internet));
                break;
            case R.id.ivToolbarRightOne:
                final Intent intent = new Intent(this, MDVDataSyncService.class);
                if (MDVUtils.isConnectedToInternet(this)) {
                    // A sync starts only when the view reports pending work and no end broadcast
                    // has arrived since the last start. isSyncComplete starts out false, so the
                    // first tap with pending work starts the service.
                    if (viewSettings.isSyncingRunning() && !isSyncComplete) {
                        progressBar.setVisibility(View.VISIBLE);
                        ivToolbarRightOne.setVisibility(View.GONE);
                        if (!isMyServiceRunning(FlowManager.getContext(), MDVDataSyncService.class)) {
                            startService(intent);
                        } else {
                            stopService(intent);
                            startService(intent);
                        }
                    } else {
                        ivToolbarRightOne.setVisibility(View.VISIBLE);
                        progressBar.setVisibility(View.GONE);
                        MDVUtils.showDialog(this, "No Data Found", getString(R.string.sync_done), "Ok");
                    }

                } else MDVUtils.showToast(this, getString(R.string.no_internet));
                break;

        }
    }

    /**
     * Scans every running service that ActivityManager reports and compares class names. It
     * returns true on the first match and false when none matches.
     */
    public boolean isMyServiceRunning(Context context, Class<?> serviceClass) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (serviceClass.getName().equals(service.service.getClassName())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Chooses the request by apiName, compared without regard to case. Any name other than
     * GET_PROFILE, LOGOUT or SYNC_PLACES leaves call null, and no request is sent. When offline,
     * the no-internet toast is shown whatever the name.
     */
    public void callApi(HashMap<String, String> map, final String apiName) {
        Call<String> call = null;

        if (apiName.equalsIgnoreCase(MDVConstants.GET_PROFILE)) {
            call = RESTClient.getInstance().callGetProfile(map);
        } else if (apiName.equalsIgnoreCase(MDVConstants.LOGOUT)) {
            call = RESTClient.getInstance().callUserLogout(map);
        } else if (apiName.equalsIgnoreCase(MDVConstants.SYNC_PLACES)) {
            call = RESTClient.getInstance().callSyncPlaces(map);
        }

        if (!MDVUtils.isConnectedToInternet(mContext)) {
            MDVUtils.showToast(mContext, getResources().getString(R.string.no_internet));
        } else if (call != null) {

            call.enqueue(new retrofit2.Callback<String>() {
                @Override
                public void onResponse(Call<String> call, Response<String> response) {
                    try {
                        Log.e("onResponce", response.body());
                        // An expired session clears the stored login data and triggers the app's
                        // auto logout, instead of passing the reply to the view.
                        if (ResponseParser.isSessionExpire(response.body())) {
                            mdvPreferences.logout();
                            MDVUtils.autoLogout(mContext);
                        } else {
                            viewSettings.onApiResponse(response, apiName);
                        }
                    } catch (Exception e) {
                        MDVUtils.showToast(mContext, getString(R.string.connection_error));
                        MDVUtils.hideProgressBar();
                    }
                }

                @Override
                public void onFailure(Call<String> call, Throwable t) {
                    t.printStackTrace();
                    // A socket timeout gets its own message; every other failure shows the generic
                    // connection error.
                    if (t instanceof SocketTimeoutException) {
                        MDVUtils.showToast(mContext, getResources().getString(R.string.connection_timeout));
                    } else {
                        MDVUtils.showToast(mContext, getResources().getString(R.string.connection_error));
                    }
                }
            });
        }
    }

    /**
     * Becomes true after the end broadcast and false after the start broadcast. The sync button
     * starts the service only while this is false.
     */
    private boolean isSyncComplete;
    /**
     * Handles localProgressStartEvent: shows the spinner in place of the sync button and marks the
     * sync as not complete.
     */
    private BroadcastReceiver mServiceStartStateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            progressBar.setVisibility(View.VISIBLE);
            ivToolbarRightOne.setVisibility(View.GONE);
            isSyncComplete = false;
        }
    };

    /**
     * Handles localProgressEndEvent: restores the sync button, lets the view show its done state
     * and marks the sync as complete.
     */
    private BroadcastReceiver mServiceEndStateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            progressBar.setVisibility(View.GONE);
            ivToolbarRightOne.setVisibility(View.VISIBLE);
            viewSettings.showSyncDone();
            isSyncComplete = true;
        }
    };

    @Override
    protected void onDestroy() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mServiceStartStateReceiver);
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mServiceEndStateReceiver);
        super.onDestroy();
    }
}
