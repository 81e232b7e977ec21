package com.ixvatro.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.ixvatro.MDVActActivitySettings;
import com.ixvatro.MDVActLogin;
import com.ixvatro.R;
import com.ixvatro.custom.MDVTextView;
import com.ixvatro.database.MDVDatabaseUtil;
import com.ixvatro.listners.ApiResponse;
import com.ixvatro.model.User;
import com.ixvatro.utils.MDVConstants;
import com.ixvatro.utils.MDVPreferences;
import com.ixvatro.utils.MDVUtils;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Response;

/**
 * Settings content: the user's profile and a log-out control. Replies of GET_PROFILE and LOGOUT
 * come back from MDVActActivitySettings.callApi.
 */
public class ViewSettings extends LinearLayout implements ApiResponse, View.OnClickListener {

    private Activity activity;
    private MDVPreferences mdvPreferences;
    private MDVTextView tv_settings_name, tv_settings_email, tv_settings_team, tv_settings_gender, tv_settings_logout;

    /**
     * The context must be MDVActActivitySettings: log out goes through its callApi.
     */
    public ViewSettings(Context context) {
        super(context);
        activity = (Activity) context;
        mdvPreferences = MDVPreferences.getInstance(getContext());
        inflateLayout();
        initUI();
        tv_settings_logout.setOnClickListener(this);
    }

    private void inflateLayout() {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.layout_settings, this);
    }

    private void initUI() {
        tv_settings_name = (MDVTextView) findViewById(R.id.tv_settings_name);
        tv_settings_email = (MDVTextView) findViewById(R.id.tv_settings_email);
        tv_settings_team = (MDVTextView) findViewById(R.id.tv_settings_team);
        tv_settings_gender = (MDVTextView) findViewById(R.id.tv_settings_gender);
        tv_settings_logout = (MDVTextView) findViewById(R.id.tv_settings_logout);
        // Name and e-mail from the login stand until the profile reply arrives.
        tv_settings_name.setText(mdvPreferences.getUserName());
        tv_settings_email.setText(mdvPreferences.getUserEmail());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_settings_logout:
                HashMap<String, String> map = new HashMap<>();
                map.put("userid", mdvPreferences.getUserId());
                map.put("token", mdvPreferences.getUserSecurityToken());
                ((MDVActActivitySettings) activity).callApi(map, MDVConstants.LOGOUT);
                break;
        }
    }

    /**
     * True while queued vaccinations wait to be sent.
     */
    public boolean isSyncingRunning() {
        return MDVDatabaseUtil.getLocalVaccinationDataList().size() > 0
                || MDVDatabaseUtil.getLocalOuterSettlementDataList().size() > 0;
    }

    /**
     * Tells the user that the sync has finished.
     */
    public void showSyncDone() {
        MDVUtils.showToast(getContext(), getResources().getString(R.string.sync_done));
    }

    @Override
    public void onApiResponse(Response<String> response, String apiName) {
        try {
            if (response.body() != null) {
                JSONObject responseObj = new JSONObject(response.body());
                if (responseObj.optString("status").equalsIgnoreCase(MDVConstants.RESULT_SUCCESS)) {
                    if (apiName.equalsIgnoreCase(MDVConstants.GET_PROFILE)) {
                        JSONArray dataArray = responseObj.optJSONArray("data");
                        if (dataArray != null) {
                            setProfile(new User(dataArray));
                        }
                    } else if (apiName.equalsIgnoreCase(MDVConstants.LOGOUT)) {
                        // Keeps only the device token, then clears the local tables.
                        mdvPreferences.logout();
                        MDVDatabaseUtil.deleteAllTableData();
                        Intent intent = new Intent(getContext(), MDVActLogin.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        activity.startActivity(intent);
                        activity.finish();
                    }
                } else {
                    MDVUtils.showToast(getContext(), responseObj.optString("message"));
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            MDVUtils.showToast(getContext(), getResources().getString(R.string.connection_error));
        }
    }

    private void setProfile(User user) {
        tv_settings_name.setText(user.getU_username());
        tv_settings_email.setText(user.getU_email());
        tv_settings_team.setText(user.getU_team_name());
        tv_settings_gender.setText(user.getU_gender());
    }
}
