/*
 * A login form view with username and password fields, a login image and a forgot-password link.
 * Only the one-argument constructor inflates and wires it; the attribute constructors only call
 * super. A tap on login checks both fields and reads the device token from MDVPreferences. It then
 * swaps the password for MDVUtils.stringToSHA1 of it and sends username, digest and token through
 * the host MDVActLogin's callApi, with this view as callback. On a successful reply onApiResponse
 * hands the "data" array to ResponseParser.parseUserData, opens MDVActHome and finishes the login
 * activity. The server message is toasted either way.
 */
package com.ixvatro.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.PasswordTransformationMethod;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixvatro.MDVActForgotPassword;
import com.ixvatro.MDVActHome;
import com.ixvatro.MDVActLogin;
import com.ixvatro.R;
import com.ixvatro.listners.ApiResponse;
import com.ixvatro.rest.ResponseParser;
import com.ixvatro.utils.MDVConstants;
import com.ixvatro.utils.MDVPreferences;
import com.ixvatro.utils.MDVUtils;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Response;

public class ViewLogin extends LinearLayout implements View.OnClickListener, ApiResponse {


    private Context context;
    private Activity activity;
    private TextView tv_forgotpassword;
    private ImageView iv_login;
    private EditText et_username, et_password;
    private Intent intent;
    /**
     * strPassword holds the raw field text after checkValidations and the digest after onClick
     * replaces it; each attempt rereads the field, so the text is hashed once per attempt.
     */
    private String strPassword, strUserName, strDeviceToken;

    public ViewLogin(Context context) {
        super(context);
        this.context = context;
        // The context must be an Activity, and an MDVActLogin for the callApi cast, or the casts
        // throw ClassCastException.
        activity = (Activity) context;
        initComponents();
    }

    public ViewLogin(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ViewLogin(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private void initComponents() {
        inflateLayout();
        initUI();
        listeners();
    }

    private void inflateLayout() {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.layout_login, this);
    }

    private void initUI() {
        // Keeps the soft keyboard hidden when the login screen opens.
        activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        et_username = (EditText) findViewById(R.id.et_username);
        et_password = (EditText) findViewById(R.id.et_password);
        // Shows each typed password character as a mask.
        et_password.setTransformationMethod(new PasswordTransformationMethod());
        tv_forgotpassword = (TextView) findViewById(R.id.tv_forgotpassword);
        iv_login = (ImageView) findViewById(R.id.iv_login);
        // Rejects any input containing whitespace
        InputFilter usernameFilter = new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                // If the inserted chunk has any whitespace, the whole chunk is dropped: typing a
                // space, or pasting "ab c", adds nothing.
                for (int i = start; i < end; i++) {
                    if (Character.isWhitespace(source.charAt(i))) {
                        return "";
                    }
                }
                // Returning null keeps the inserted characters unchanged.
                return null;
            }

        };

        et_username.setFilters(new InputFilter[]{usernameFilter});


        // The same whitespace rule as the username filter, applied to the password through its own
        // instance.
        InputFilter passwordFilter = new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                for (int i = start; i < end; i++) {
                    if (Character.isWhitespace(source.charAt(i))) {
                        return "";
                    }
                }
                return null;
            }

        };

        // setFilters replaces the field's whole filter array with this single filter.
        et_password.setFilters(new InputFilter[]{passwordFilter});
    }

    private void listeners() {
        tv_forgotpassword.setOnClickListener(this);
        iv_login.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Hidden before the id switch, so both the link and the login image close the keyboard.
        MDVUtils.hideKeyboard(activity);
        switch (v.getId()) {
            case R.id.tv_forgotpassword:
                intent = new Intent(getContext(), MDVActForgotPassword.class);
                activity.startActivity(intent);
                // The forgot-password screen opens on top; this activity is not finished, so Back
                // returns to the form.
                MDVUtils.startFromRightToLeft(getContext());
                break;
            case R.id.iv_login:
                if (checkValidations()) {
                    // Hashing happens only after validation; checkValidations has just refilled
                    // strPassword from the field, so the digest is never hashed again.
                    strPassword = MDVUtils.stringToSHA1(strPassword);
                    HashMap<String, String> loginMap = new HashMap<>();
                    loginMap.put("username", strUserName);
                    loginMap.put("password", strPassword);
                    loginMap.put("device_token", strDeviceToken);
                    ((MDVActLogin) getContext()).callApi(loginMap, this);

                }
                break;
        }
    }

    /**
     * Reads the device token and both fields on every call, even when validation then fails.
     * Username is checked before password, so only the first empty field gets focus and a toast,
     * and the method returns true only when both are non-empty.
     */
    private boolean checkValidations() {
        boolean isValid = false;
        MDVPreferences mdvPreferences = MDVPreferences.getInstance(getContext());
        strDeviceToken = mdvPreferences.getDeviceToken();
        strUserName = et_username.getText().toString();
        strPassword = et_password.getText().toString();
        if (TextUtils.isEmpty(strUserName)) {
            et_username.requestFocus();
            et_username.setText("");
            MDVUtils.showToast(getContext(), getResources().getString(R.string.please_enter_username));
        } else if (TextUtils.isEmpty(strPassword)) {
            et_password.requestFocus();
            et_password.setText("");
            MDVUtils.showToast(getContext(), getResources().getString(R.string.please_enter_password));
        } else {
            isValid = true;
        }
        return isValid;
    }

    @Override
    public void onApiResponse(Response<String> response, String apiName) {
        try {
            // A null body shows nothing and leaves the form as it is.
            if (response.body() != null) {
                JSONObject responseObj = new JSONObject(response.body());
                // optString returns "" when "status" is missing, so such a reply is treated as a
                // failed login.
                if (responseObj.optString("status").equalsIgnoreCase(MDVConstants.RESULT_SUCCESS)) {
                    JSONArray dataArray = responseObj.optJSONArray("data");
                    // optJSONArray gives null when "data" is absent or not an array, and that null
                    // is passed on to the parser.
                    ResponseParser.parseUserData(getContext(), dataArray);
                    intent = new Intent(getContext(), MDVActHome.class);
                    activity.startActivity(intent);
                    // Finishing after the start removes the login screen, so Back from the home
                    // screen does not return to it.
                    activity.finish();
                }
                // Shown for success and failure alike; a missing "message" toasts an empty string.
                MDVUtils.showToast(context, responseObj.optString("message"));
            }
        } catch (JSONException e) {
            // Malformed JSON shows the generic connection_error text.
            e.printStackTrace();
            MDVUtils.showToast(getContext(), getResources().getString(R.string.connection_error));
        }
    }

}
