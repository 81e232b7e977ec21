/*
 * Shows outer settlement areas in a ViewOuterSettlementArea, filling it first from locally stored
 * data rather than from a network request. onCreate sets mContext, builds the toolbar and view,
 * and keeps a user id and token map in a field. It then asks the view to load its local list.
 * callApi fetches all settlements when online and passes the body to the view; offline, it falls
 * back to the same local list. A child result under request code 100 carrying finish=true closes
 * this screen and returns callApi=true to its caller.
 */
package com.ixvatro;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import com.ixvatro.listners.ApiResponse;
import com.ixvatro.rest.RESTClient;
import com.ixvatro.rest.ResponseParser;
import com.ixvatro.utils.MDVConstants;
import com.ixvatro.utils.MDVUtils;
import com.ixvatro.view.ViewOuterSettlementArea;

import java.net.SocketTimeoutException;
import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MDVActOuterSettlementArea extends MDVBaseActivity implements View.OnClickListener {

    private Context mContext;
    private ViewOuterSettlementArea viewOuterSettlementArea;
    private HashMap<String, String> map;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Set before initComponents, so every later use of mContext, including the back-arrow
        // handler and request callbacks, sees this activity.
        mContext = this;

        initComponents();

        map = new HashMap<>();
        map.put("userid", mdvPreferences.getUserId());
        map.put("token", mdvPreferences.getUserSecurityToken());
        // The screen fills from local data straight away; onCreate itself sends no request.
        viewOuterSettlementArea.setLocalDataList();
    }


    private void initComponents() {
        initUI();
        listeners();
    }

    private void initUI() {
        initToolbar();
        iv_backarrow.setVisibility(View.VISIBLE);
        tv_titlepage.setText(R.string.toolbar_outersettlement);

        viewOuterSettlementArea = new ViewOuterSettlementArea(this);

        getContainerView().addView(viewOuterSettlementArea);
    }

    //Set onClick listeners to all views
    private void listeners() {
        iv_backarrow.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivBack:
                finish();
                // The exit goes through MDVUtils.finishFromLeftToRight with mContext, after finish
                // has been requested.
                MDVUtils.finishFromLeftToRight(mContext);
                break;
            default:
                break;
        }
    }


    /**
     * This method containes code for Api calling.
     *
     * @param params , this has parameters requires for api hitting.
     */
    public void callApi(HashMap<String, String> params, final ApiResponse apiResponse, final String apiName) {
        // params is the request parameter set. Only GET_ALL_SETTLEMENTS maps to a request.
        MDVUtils.showProgressBar(mContext, getResources().getString(R.string.please_wait));
        // Any other apiName leaves call null, so when online nothing is enqueued.
        Call<String> call = null;
        if (apiName.equalsIgnoreCase(MDVConstants.GET_ALL_SETTLEMENTS)) {
            call = RESTClient.getInstance().callGetAllSettlements(params);
        }

        // Offline, this method shows no toast. It reloads the view's local list, the same source
        // onCreate uses, so stored settlements stay on screen.
        if (!MDVUtils.isConnectedToInternet(mContext)) {
            MDVUtils.hideProgressBar();
            viewOuterSettlementArea.setLocalDataList();
        } else if (call != null) {
            call.enqueue(new Callback<String>() {
                @Override
                public void onResponse(Call<String> call, Response<String> response) {
                    try {
                        Log.e("onResponce", response.body());
                        // An expired session clears stored login data and logs the user out, and
                        // the settlements are not handed to the view.
                        if (ResponseParser.isSessionExpire(response.body())) {
                            mdvPreferences.logout();
                            MDVUtils.autoLogout(mContext);
                        } else if (apiName.equalsIgnoreCase(MDVConstants.GET_ALL_SETTLEMENTS)) {
                            // The bar is hidden inside this branch and in the catch rather than
                            // after the try, so each of those paths clears it itself.
                            viewOuterSettlementArea.onApiResponse(response, MDVConstants.GET_ALL_SETTLEMENTS);
                            MDVUtils.hideProgressBar();
                        }
                    } catch (Exception e) {
                        MDVUtils.showToast(mContext, getString(R.string.connection_error));
                        MDVUtils.hideProgressBar();
                    }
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
                    MDVUtils.hideProgressBar();
                }
            });
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The screen reacts only to request code 100 with RESULT_OK. Null data, a missing finish
        // extra or a false value all leave it open.
        if (resultCode == RESULT_OK && requestCode == 100) {
            if (data != null) {
                if (data.hasExtra("finish")) {
                    if (data.getBooleanExtra("finish", false)) {
                        // The result intent names MDVActSettlementList only as a carrier and is
                        // not started. Its callApi=true extra is the flag
                        // MDVActSettlementList.onActivityResult checks under request code 100
                        // before reloading its list.
                        Intent intent = new Intent(mContext, MDVActSettlementList.class);
                        intent.putExtra("callApi", true);
                        setResult(RESULT_OK, intent);
                        finish();
                        MDVUtils.finishFromLeftToRight(mContext);
                    }
                }
            }
        }
    }
}
