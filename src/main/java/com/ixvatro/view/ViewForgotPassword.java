/*
 * A LinearLayout screen that takes an email address, checks it, and asks the hosting
 * forgot-password activity to send it to the server. Only the one-argument constructor inflates
 * the layout, wires the field and the submit image, and keeps the context as an Activity; the
 * attribute constructors only call super, so their fields stay null. A tap on the image validates
 * the text, puts it in an "email" map and passes the map and this view to the activity's callApi.
 * onApiResponse then reads the JSON reply, closes the activity on success and shows the server
 * message.
 */
package com.ixvatro.view;

import android.app.Activity;
import android.content.Context;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.ixvatro.MDVActForgotPassword;
import com.ixvatro.R;
import com.ixvatro.listners.ApiResponse;
import com.ixvatro.utils.MDVConstants;
import com.ixvatro.utils.MDVUtils;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Response;

public class ViewForgotPassword extends LinearLayout implements View.OnClickListener, ApiResponse {

    private Context context;
    private Activity activity;
    private EditText et_forgotpassword;
    private ImageView iv_forgotpassword;
    /**
     * Filled by checkValidations from the field text and read by onClick just after, so it holds
     * the most recently checked text.
     */
    private String strEmailAddress;

    public ViewForgotPassword(Context context) {
        super(context);
        this.context =context;
        // The context must be an Activity (and, for onClick, an MDVActForgotPassword), or these
        // casts throw ClassCastException.
        activity = (Activity) context;
        initComponents();
    }

    public ViewForgotPassword(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ViewForgotPassword(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private void initComponents() {
        inflateLayout();
        initUI();
        listeners();
    }

    private void inflateLayout() {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.layout_forgotpassword, this);
    }

    private void initUI() {
        // Keeps the soft keyboard hidden when the screen opens.
        activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        et_forgotpassword = (EditText) findViewById(R.id.et_forgotpassword);

        // Rejects any input containing whitespace
        InputFilter filter = new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                for (int i = start; i < end; i++) {
                    if (Character.isWhitespace(source.charAt(i))) {
                        return "";
                    }
                }
                // Returning null tells the EditText to accept the chunk unchanged.
                return null;
            }

        };

        et_forgotpassword.setFilters(new InputFilter[]{filter});
        iv_forgotpassword = (ImageView) findViewById(R.id.iv_forgotpassword);
    }

    private void listeners() {
        iv_forgotpassword.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The keyboard is hidden before the id check, so every click routed here hides it.
        MDVUtils.hideKeyboard(activity);
        switch (v.getId()) {
            case R.id.iv_forgotpassword:
                if (checkValidations()) {
                    // Reached only after validation passes, which also refreshed strEmailAddress;
                    // the map carries that one "email" key.
                    HashMap<String, String> forgotPasswordMap = new HashMap<>();
                    forgotPasswordMap.put("email", strEmailAddress);
                    ((MDVActForgotPassword) getContext()).callApi(forgotPasswordMap, this);
                }
                break;
        }
    }

    /**
     * Returns true only for non-empty text that MDVUtils.isValidEmail accepts. The empty case is
     * checked first, so one attempt shows at most one toast, and each failure puts focus back on
     * the field.
     */
    public boolean checkValidations() {
        boolean isValid = false;
        strEmailAddress = et_forgotpassword.getText().toString();
        if (TextUtils.isEmpty(strEmailAddress)) {
            et_forgotpassword.requestFocus();
            et_forgotpassword.setText("");
            MDVUtils.showToast(getContext(), getResources().getString(R.string.please_enter_email_address));
        } else if (!MDVUtils.isValidEmail(strEmailAddress)) {
            et_forgotpassword.requestFocus();
            // Puts the cursor after the last character so the rejected address can be edited from
            // its end.
            et_forgotpassword.setSelection(et_forgotpassword.getText().length());
            MDVUtils.showToast(getContext(), getResources().getString(R.string.invalid_email_address));
        } else {
            isValid = true;
        }
        return isValid;
    }

    @Override
    public void onApiResponse(Response<String> response, String apiName) {
        try {
            // A null body leaves the screen as it is and shows nothing.
            if (response.body() != null) {
                JSONObject responseObj = new JSONObject(response.body());
                // optString yields "" when "status" is missing, so a reply without it counts as a
                // failure; on success the field is cleared and the activity closes.
                if (responseObj.optString("status").equalsIgnoreCase(MDVConstants.RESULT_SUCCESS)) {
                    et_forgotpassword.setText("");
                    activity.finish();
                    // Called right after finish so these animations apply to the closing
                    // transition.
                    activity.overridePendingTransition(R.anim.trans_right_in, R.anim.trans_right_out);
                }
                // Runs on success and failure alike; a missing "message" gives an empty toast.
                MDVUtils.showToast(context,responseObj.optString("message"));
            }
        } catch (JSONException e) {
            // A body that is not valid JSON shows the generic connection_error text instead of a
            // server message.
            e.printStackTrace();
            MDVUtils.showToast(getContext(), getResources().getString(R.string.connection_error));
        }
    }

}
