/*
 * Hosts the forgot-password form in the base activity's container and sends its request to the
 * server. The form view calls callApi with its parameters and a listener, and the reply comes back
 * to that listener tagged FORGOT_PASSWORD. This activity owns the progress dialog and the error
 * toasts.
 */
package com.ixvatro;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import com.ixvatro.listners.ApiResponse;
import com.ixvatro.rest.RESTClient;
import com.ixvatro.utils.MDVConstants;
import com.ixvatro.utils.MDVUtils;
import com.ixvatro.view.ViewForgotPassword;

import java.net.SocketTimeoutException;
import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Response;

public class MDVActForgotPassword extends MDVBaseActivity implements View.OnClickListener {
    private ViewForgotPassword viewForgotPassword;
    private Context mContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_base);
        mContext = this;
        MDVUtils.hideKeyboard(this);
        initComponents();
    }

    /**
     * Sets up the UI, then the listeners, then adds the form view. The toolbar must be initialised
     * before its back arrow gets a listener.
     */
    private void initComponents() {
        initUI();
        listeners();
        addView();
    }

    private void initUI() {
        initToolbar();
        iv_backarrow.setVisibility(View.VISIBLE);
        tv_titlepage.setText(R.string.toolbar_forgotpassword);
    }

    private void listeners() {
        iv_backarrow.setOnClickListener(this);
    }

    private void addView() {
        viewForgotPassword = new ViewForgotPassword(this);
        getContainerView().addView(viewForgotPassword);
    }

    @Override
    public void onClick(View v) {
        // The keyboard is hidden before any click is handled, not only for the back arrow.
        MDVUtils.hideKeyboard(this);
        switch (v.getId()) {
            case R.id.ivBack:
                finish();
                MDVUtils.finishFromLeftToRight(mContext);
                break;
        }
    }

    /**
     * Shows the progress dialog before anything else, so every path below must hide it: at once
     * when offline, otherwise in both callbacks.
     */
    public void callApi(HashMap<String, String> forgotPasswordMap, final ApiResponse apiResponse) {
        MDVUtils.showProgressBar(mContext, getResources().getString(R.string.please_wait));
        Call<String> call = RESTClient.getInstance().callForgotPassword(forgotPasswordMap);
        if (!MDVUtils.isConnectedToInternet(mContext)) {
            MDVUtils.showToast(mContext, getResources().getString(R.string.no_internet));
            MDVUtils.hideProgressBar();
        } else {
            call.enqueue(new retrofit2.Callback<String>() {
                @Override
                public void onResponse(Call<String> call, Response<String> response) {
                    try {
                        Log.e("onResponce", response.message());
                        // An exception thrown by the listener becomes a connection-error toast.
                        // The progress dialog is hidden afterwards in both cases.
                        apiResponse.onApiResponse(response, MDVConstants.FORGOT_PASSWORD);
                    } catch (Exception e) {
                        MDVUtils.showToast(mContext, getString(R.string.connection_error));
                    }
                    MDVUtils.hideProgressBar();
                }

                @Override
                public void onFailure(Call<String> call, Throwable t) {
                    t.printStackTrace();
                    // Timeouts and other failures get different messages, and the dialog is hidden
                    // either way.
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
}
