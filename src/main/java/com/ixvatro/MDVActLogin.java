/*
 * Login screen: ViewLogin collects the credentials and calls callApi, which sends the login
 * request and returns the reply to the view's listener tagged LOGIN. onResume skips straight to
 * the home screen when preferences already mark the user as logged in. Back must be pressed twice
 * within 2000 ms to leave.
 */
package com.ixvatro;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import com.ixvatro.listners.ApiResponse;
import com.ixvatro.rest.RESTClient;
import com.ixvatro.utils.MDVConstants;
import com.ixvatro.utils.MDVUtils;
import com.ixvatro.view.ViewLogin;

import java.net.SocketTimeoutException;
import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Response;

public class MDVActLogin extends MDVBaseActivity {

    private Context mContext;
    private ViewLogin viewLogin;
    private Intent intent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initToolbar();
        tv_titlepage.setText(R.string.toolbar_login);
        viewLogin = new ViewLogin(this);
        getContainerView().addView(viewLogin);
        mContext = this;
    }

    /**
     * The progress dialog is shown first and hidden on every path: at once when offline, after the
     * listener returns, after a listener exception, and after a network failure.
     */
    public void callApi(HashMap<String, String> loginMap, final ApiResponse apiResponse) {
        MDVUtils.showProgressBar(mContext, getResources().getString(R.string.please_wait));
        Call<String> call = RESTClient.getInstance().callUserLogin(loginMap);
        if (!MDVUtils.isConnectedToInternet(mContext)) {
            MDVUtils.showToast(mContext, getResources().getString(R.string.no_internet));
            MDVUtils.hideProgressBar();
        } else {
            call.enqueue(new retrofit2.Callback<String>() {
                @Override
                public void onResponse(Call<String> call, Response<String> response) {
                    try {
                        // The listener decides what a successful reply means. Any exception it
                        // throws ends in a generic connection-error toast.
                        apiResponse.onApiResponse(response, MDVConstants.LOGIN);
                        MDVUtils.hideProgressBar();
                    } catch (Exception e) {
                        MDVUtils.showToast(mContext, getString(R.string.connection_error));
                        MDVUtils.hideProgressBar();
                    }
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
     * Set by the first back press and cleared by a delayed task 2000 ms later. A second press
     * while it is true finishes the activity.
     */
    private boolean exit = false;

    @Override
    public void onBackPressed() {
        final Handler handler = new Handler();
        if (exit) {
            finish();
            MDVUtils.finishByAlpha(mContext);
        } else {
            exit = true;
            MDVUtils.showToast(mContext, getString(R.string.exit_message));
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    exit = false;
                    handler.removeCallbacks(this);
                }
            }, 2000);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so once preferences mark the user as logged in, this screen opens
        // MDVActHome and finishes instead of showing the form.
        if (mdvPreferences.isUserLoggedIn()) {
            intent=new Intent(mContext, MDVActHome.class);
            startActivity(intent);
            finish();
        }
    }
}
