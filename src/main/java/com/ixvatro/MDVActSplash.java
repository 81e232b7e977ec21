/*
 * Shows a splash view with the toolbar hidden. For a logged-in user, it fetches place lists and
 * all settlements in the background. onCreate sends both requests back to back; they run
 * independently, so their replies may arrive in either order. callApi builds the call by name and
 * enqueues it only when online, with no progress bar or messages, so failures are only printed.
 * Place data is saved into preferences as JSON text. Settlement data goes with its download URL to
 * ResponseParser.parseOuterSettlementData.
 */
package com.ixvatro;

import android.os.Bundle;
import android.util.Log;

import com.ixvatro.rest.RESTClient;
import com.ixvatro.rest.ResponseParser;
import com.ixvatro.utils.MDVConstants;
import com.ixvatro.utils.MDVUtils;
import com.ixvatro.view.ViewSplash;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MDVActSplash extends MDVBaseActivity {

    /**
     * Shared by both startup requests and filled only when the user is logged in.
     */
    HashMap<String, String> map = new HashMap<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        hideToolbar();
        ViewSplash viewSplash = new ViewSplash(this);
        getContainerView().addView(viewSplash);

        // A user who is not logged in triggers no request at all.
        if (mdvPreferences.isUserLoggedIn()) {
            map.put("userid", mdvPreferences.getUserId());
            map.put("token", mdvPreferences.getUserSecurityToken());
            callApi(map, MDVConstants.SYNC_PLACES);
            callApi(map, MDVConstants.GET_ALL_SETTLEMENTS);
        }

    }

    public void callApi(final HashMap<String, String> map, final String apiName) {
        Call<String> call = null;
        if (apiName.equalsIgnoreCase(MDVConstants.SYNC_PLACES)) {
            call = RESTClient.getInstance().callSyncPlaces(map);
        } else if (apiName.equalsIgnoreCase(MDVConstants.GET_ALL_SETTLEMENTS)) {
            call = RESTClient.getInstance().callGetAllSettlements(map);
        }
        // Offline, the call is built but never sent, and nothing is shown to the user.
        if (MDVUtils.isConnectedToInternet(mContext)) {
            if (call != null) {
                call.enqueue(new Callback<String>() {
                    @Override
                    public void onResponse(Call<String> call, Response<String> response) {
                        try {
                            Log.e("onResponce", response.body());
                            // For both APIs, session expiry is checked first and logs the user out
                            // instead of saving data.
                            if (ResponseParser.isSessionExpire(response.body())) {
                                mdvPreferences.logout();
                                MDVUtils.autoLogout(mContext);
                            } else if (apiName.equalsIgnoreCase(MDVConstants.SYNC_PLACES)) {
                                parsePlacesData(response);
                            } else if (apiName.equalsIgnoreCase(MDVConstants.GET_ALL_SETTLEMENTS)) {
                                parseSettlementData(response);
                            }
                        } catch (Exception e) {
                            // Any exception is only printed, and that reply's data is dropped.
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(Call<String> call, Throwable t) {
                        t.printStackTrace();
                    }
                });
            }

        }

    }
    private void parseSettlementData(Response<String> response){
        try {
            if (response.body() != null) {
                JSONObject responseObj = new JSONObject(response.body());
                // Settlements are handed on only when status equals RESULT_SUCCESS, ignoring case,
                // and data is a JSON array.
                if (responseObj.optString("status").equalsIgnoreCase(MDVConstants.RESULT_SUCCESS)) {
                    JSONArray dataArray = responseObj.optJSONArray("data");
                    if (dataArray != null) {
                        String url = responseObj.optString("download_url");
                        ResponseParser.parseOuterSettlementData(url,dataArray);

                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void parsePlacesData(Response<String> response) {

        try {
            if (response.body() != null) {
                JSONObject responseObj = new JSONObject(response.body());
                // The country, state and district arrays are each stored as JSON text. Nothing is
                // saved when data is missing or is not an object.
                JSONObject dataObj = responseObj.optJSONObject("data");
                if(dataObj!=null){
                    mdvPreferences.setCountryList(dataObj.optJSONArray("country").toString());
                    mdvPreferences.setStateList(dataObj.optJSONArray("state").toString());
                    mdvPreferences.setDistrictList(dataObj.optJSONArray("district").toString());
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Only delegates to the default back behaviour.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }


}
