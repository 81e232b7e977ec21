/*
 * Turns JSON arrays from server responses into model objects, and for settlements, surveys, outer
 * settlements, districts and states it also replaces the matching local table: it deletes the old
 * rows first, then saves each parsed item and returns the list. parseUserData instead writes the
 * login fields and the raw country, state and district arrays into MDVPreferences. isSessionExpire
 * inspects a raw response body and is called by MDVDataSyncService before it handles an upload
 * result. optString yields "" for any missing key, so absent fields become empty strings rather
 * than errors.
 */
package com.ixvatro.rest;

import android.content.Context;
import android.text.TextUtils;

import com.ixvatro.database.MDVDatabaseUtil;
import com.ixvatro.database.OuterSettlement;
import com.ixvatro.model.Country;
import com.ixvatro.model.Districts;
import com.ixvatro.model.NotificationModel;
import com.ixvatro.model.Settlements;
import com.ixvatro.model.State;
import com.ixvatro.utils.MDVConstants;
import com.ixvatro.utils.MDVPreferences;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Response Parser
 */

public class ResponseParser {

    /**
     * Response Parser for user information
     */

    public static void parseUserData(Context context, JSONArray dataArray) {
        // Only the first element is read, so dataArray must hold at least one object; on an empty
        // array dataObj is null and the following optString calls throw.
        JSONObject dataObj = dataArray.optJSONObject(0);
        MDVPreferences mdvPreferences = MDVPreferences.getInstance(context);
        mdvPreferences.setUserId(dataObj.optString("u_id"));
        mdvPreferences.setUserName(dataObj.optString("u_username"));
        mdvPreferences.setUserEmail(dataObj.optString("u_email"));
        mdvPreferences.setUserSecurityToken(dataObj.optString("u_security_token"));

        // Each place array is kept as JSON text, the form getCountryList, getStateList and
        // getDistrictList take as input; a missing key gives null from optJSONArray, and toString
        // then throws.
        mdvPreferences.setCountryList((dataObj.optJSONArray("country")).toString());
        mdvPreferences.setStateList((dataObj.optJSONArray("state")).toString());
        mdvPreferences.setDistrictList((dataObj.optJSONArray("district")).toString());

        // The logged-in flag is set only after the id, name, email, token and place lists are
        // stored, so nothing after a failed step marks the user as logged in.
        mdvPreferences.setIsUserLoggedIn(true);
    }

    /**
     * Response Parser for get assigned surveys
     */

    public static ArrayList<Settlements> parseSurveyData(String url, JSONArray dataArray) {
        ArrayList<Settlements> surveyArrayList = new ArrayList<>();
        // clear table before parsing
        MDVDatabaseUtil.deleteLocalSettlementTableData(MDVConstants.SURVEY);
        for (int i = 0; i < dataArray.length(); i++) {
            // getJSONObject throws for a non-object element; the catch skips just that element and
            // the loop goes on with the next index.
            try {
                JSONObject obj = dataArray.getJSONObject(i);
                Settlements settlements = new Settlements();
                settlements.setSurvey_id(obj.optString("sr_id"));
                settlements.settlement_name(obj.optString("st_name"));
                settlements.setStatus(obj.optString("vc_status"));
                settlements.setLineColor(obj.optString("sr_color"));
                // The same url is set on every row; only st_file varies per item.
                settlements.setFileUrl(url);
                settlements.setSt_file(obj.optString("st_file"));
                settlements.settlement_id(obj.optString("st_id"));
                settlements.settlementType(MDVConstants.SURVEY);
                settlements.setSr_is_submit(obj.optString("sr_is_submit"));
                // Each item is added to the returned list and then saved, so the list and the
                // table receive the same rows in array order.
                surveyArrayList.add(settlements);
                // save setlement data to database
                settlements.save();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // return list
        return surveyArrayList;
    }

    /**
     * Response Parser for get assigned settlement
     */

    public static ArrayList<Settlements> parseSettlementData(String url, JSONArray dataArray) {
        ArrayList<Settlements> settlementsArrayList = new ArrayList<>();
        // clear table before parsing
        MDVDatabaseUtil.deleteLocalSettlementTableData(MDVConstants.VACCINATION);
        for (int i = 0; i < dataArray.length(); i++) {
            try {
                JSONObject obj = dataArray.getJSONObject(i);
                Settlements settlements = new Settlements();
                settlements.settlement_id(obj.optString("st_id"));
                settlements.settlement_name(obj.optString("st_name"));
                settlements.setVc_id(obj.optString("vc_id"));
                settlements.setStatus(obj.optString("vc_status"));
                settlements.setFileUrl(url);
                settlements.setLineColor(obj.optString("vc_color"));
                settlements.setSt_file(obj.optString("st_file"));
                // Totals stay strings exactly as sent; a missing key stores "" rather than 0.
                settlements.setTotal_vacinations(obj.optString("total_vacinations"));
                settlements.setRemaining_vaccination(obj.optString("remaining_vaccination"));
                settlements.settlementType(MDVConstants.VACCINATION);
                settlementsArrayList.add(settlements);
                // save setlement data to database
                settlements.save();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // return list
        return settlementsArrayList;
    }

    /**
     * Response Parser for get outer settlement
     */

    public static ArrayList<OuterSettlement> parseOuterSettlementData(String url, JSONArray dataArray) {
        ArrayList<OuterSettlement> settlementsArrayList = new ArrayList<>();
        // clear table before parsing
        MDVDatabaseUtil.deleteLocalOuterSettlementTableData();
        for (int i = 0; i < dataArray.length(); i++) {
            try {
                JSONObject obj = dataArray.getJSONObject(i);
                OuterSettlement settlements = new OuterSettlement();
                settlements.settlement_id(obj.optString("st_id"));
                settlements.settlement_name(obj.optString("st_name"));
                settlements.setFileUrl(url);
                settlements.setSt_file(obj.optString("st_file"));
                settlementsArrayList.add(settlements);
                // save setlement data to database
                settlements.save();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // return list
        return settlementsArrayList;
    }

    /**
     * Response Parser for get user notifications
     */

    public static ArrayList<NotificationModel> parseNotificationData(JSONArray dataArray) {
        ArrayList<NotificationModel> notificationModelArrayList = new ArrayList<>();
        // Notifications are only returned, never stored, and no table is cleared first.
        for (int i = 0; i < dataArray.length(); i++) {
            try {
                JSONObject object = dataArray.getJSONObject(i);
                NotificationModel notificationModel = new NotificationModel();
                notificationModel.setN_id(object.optString("n_id"));
                notificationModel.setN_status(object.optString("n_status"));
                notificationModel.setN_created_date(object.optString("n_created_date"));
                notificationModel.setN_message(object.optString("notification_message"));
                notificationModelArrayList.add(notificationModel);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return notificationModelArrayList;
    }


    /**
     * Parse districts
     */

    public static ArrayList<Districts> getDistrictList(String data) {
        ArrayList<Districts> districtsArrayList = new ArrayList<>();
        // clear table before parsing
        MDVDatabaseUtil.deleteLocalTableData(Districts.class);
        try {
            JSONArray dataArray = new JSONArray(data);
            if (dataArray != null) {
                for (int i = 0; i < dataArray.length(); i++) {
                    try {
                        JSONObject obj = dataArray.getJSONObject(i);
                        Districts districts = new Districts();
                        districts.setDisId(obj.optString("d_id"));
                        districts.setDisName(obj.optString("d_name"));
                        districts.setD_state_id(obj.optString("d_state_id"));
                        districtsArrayList.add(districts);
                        // save district data to database
                        districts.save();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                // Both return paths hand back the same list; any element that failed to parse is
                // missing from it and from the table.
                return districtsArrayList;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return districtsArrayList;
    }

    /**
     * Parse State list
     */

    public static ArrayList<State> getStateList(String data) {
        ArrayList<State> stateList = new ArrayList<>();
        // clear table before parsing
        MDVDatabaseUtil.deleteLocalTableData(State.class);
        try {
            JSONArray stateArray = new JSONArray(data);
            if (stateArray != null) {
                for (int i = 0; i < stateArray.length(); i++) {
                    // optJSONObject gives null for a non-object element, and this loop has no
                    // inner catch, so such an element stops the whole parse with a
                    // NullPointerException.
                    JSONObject stateObj = stateArray.optJSONObject(i);
                    State state = new State();
                    state.setState_id(stateObj.optString("state_id"));
                    state.setState_name(stateObj.optString("state_name"));
                    state.setState_cnt_id(stateObj.optString("state_cnt_id"));
                    // Saved before being added, unlike the other parsers; the list and table still
                    // get the same rows.
                    state.save();
                    stateList.add(state);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return stateList;
    }


    /**
     * Parse Country list
     */

    public static ArrayList<Country> getCountryList(String data) {
        ArrayList<Country> countryList = new ArrayList<>();
        // clear table before parsing
        MDVDatabaseUtil.deleteLocalTableData(Country.class);
        try {
            JSONArray countryArray = new JSONArray(data);
            if (countryArray != null) {
                for (int i = 0; i < countryArray.length(); i++) {
                    JSONObject countryObj = countryArray.optJSONObject(i);
                    Country country = new Country();
                    country.setCnt_id(countryObj.optString("cnt_id"));
                    country.setCnt_name(countryObj.optString("cnt_name"));
                    country.setCnt_code(countryObj.optString("cnt_code"));
                    countryList.add(country);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return countryList;
    }

    /**
     * True only when status equals "error" and message equals "Invalid security token", both
     * compared case-insensitively. Everything else, including invalid JSON, gives false.
     */
    public static boolean isSessionExpire(String response) {
        boolean isExpired = false;
        try {
            JSONObject object;
            // TextUtils.isEmpty treats both null and "" as empty, so a missing response body
            // returns false without parsing.
            if (!TextUtils.isEmpty(response)) {
                object = new JSONObject(response);
                // Both checks must hold; either key missing yields "" and false. Example:
                // {"status":"ERROR","message":"invalid security token"} gives true, while
                // {"status":"error","message":"Invalid token"} gives false.
                if (object.optString("status").equalsIgnoreCase("error")
                        && object.optString("message").equalsIgnoreCase("Invalid security token")) {
                    isExpired = true;
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return isExpired;
    }

}
