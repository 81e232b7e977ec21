/*
 * Shows the signed-in user's notifications by hosting a ViewNotification and fetching its data
 * once, when the screen is created. onCreate builds the toolbar and view first, then sets
 * mContext, then sends the request. This order matters because callApi needs mContext for its
 * progress dialog, and its callback hands results to viewNotification. callApi picks a Retrofit
 * call by API name, checks connectivity and enqueues it. A successful body goes to the view unless
 * it signals an expired session, which logs the user out instead.
 */
package com.ixvatro;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import com.ixvatro.rest.RESTClient;
import com.ixvatro.rest.ResponseParser;
import com.ixvatro.utils.MDVConstants;
import com.ixvatro.utils.MDVUtils;
import com.ixvatro.view.ViewNotification;

import java.net.SocketTimeoutException;
import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MDVActNotification extends MDVBaseActivity implements View.OnClickListener {

    private ViewNotification viewNotification;
    private Context mContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initComponents();
        mContext = this;
        callApiNotifications();
    }

    public void callApiNotifications() {
        // The request carries only the stored user id and security token.
        HashMap<String, String> map = new HashMap<>();
        map.put("userid", mdvPreferences.getUserId());
        map.put("token", mdvPreferences.getUserSecurityToken());
        callApi(map, MDVConstants.GET_NOTIFICATIONS);
    }

    private void initComponents() {
        initUI();
        listeners();
    }

    private void initUI() {
        initToolbar();
        iv_backarrow.setVisibility(View.VISIBLE);
        tv_titlepage.setText(R.string.toolbar_notification);
        viewNotification = new ViewNotification(this);

        getContainerView().addView(viewNotification);

    }

    //Set onClick listeners to all views
    private void listeners() {
        iv_backarrow.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivBack:
                // finish comes before overridePendingTransition, so the rotate animations apply to
                // this screen closing.
                finish();
                overridePendingTransition(R.anim.rotate_in, R.anim.rotate_out);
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
        // The dialog is shown before any check. The offline branch, the end of onResponse and
        // onFailure each hide it again.
        MDVUtils.showProgressBar(mContext, getResources().getString(R.string.please_wait));
        Call<String> call = null;
        // Only GET_NOTIFICATIONS builds a call. Any other name leaves call null, and nothing is
        // sent.
        if (apiName.equalsIgnoreCase(MDVConstants.GET_NOTIFICATIONS)) {
            call = RESTClient.getInstance().callGetNotifications(map);
        }
        if (!MDVUtils.isConnectedToInternet(mContext)) {
            MDVUtils.showToast(mContext, getResources().getString(R.string.no_internet));
            MDVUtils.hideProgressBar();
        } else if (call != null) {
            call.enqueue(new Callback<String>() {
                @Override
                public void onResponse(Call<String> call, Response<String> response) {
                    try {
                        Log.e("onResponce", response.message());
                        // A null body skips all handling, as Retrofit gives for non-2xx replies.
                        // The progress bar is still hidden below.
                        if (response.body() != null) {
                            // An expired token clears stored login data and auto-logs out instead
                            // of updating the list.
                            if (ResponseParser.isSessionExpire(response.body())) {
                                mdvPreferences.logout();
                                MDVUtils.autoLogout(mContext);
                            }else if (apiName.equalsIgnoreCase(MDVConstants.GET_NOTIFICATIONS)) {
                                viewNotification.onApiResponse(response, MDVConstants.GET_NOTIFICATIONS);
                            }
                        }
                    } catch (Exception e) {
                        // Any exception during handling shows the generic connection-error text.
                        MDVUtils.showToast(mContext, getString(R.string.connection_error));
                    }

                    MDVUtils.hideProgressBar();
                }

                @Override
                public void onFailure(Call<String> call, Throwable t) {
                    t.printStackTrace();

                    // A timeout gets its own message; every other failure shares the
                    // connection-error text.
                    if (t instanceof SocketTimeoutException) {
                        MDVUtils.showToast(mContext, getResources().getString(R.string.connection_timeout));
                    } else {
                        MDVUtils.showToast(mContext, getResources().getString(R.string.connection_error));
                    }
                    // Only the failure path calls setSwipeRefreshLayoutToFalse on the view.
                    viewNotification.setSwipeRefreshLayoutToFalse();
                    MDVUtils.hideProgressBar();
                }
            });
        }
    }
}
