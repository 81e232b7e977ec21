/*
 * Base class for a yes/no confirmation dialog. The message text is given to the constructor and
 * applied in onCreate. Taps on both buttons go to onClick, which the subclass supplies.
 */
package com.ixvatro.custom;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.ixvatro.R;
import com.ixvatro.utils.MDVUtils;

public abstract class MDVDialogSurvey extends Dialog implements View.OnClickListener {

    private TextView tv_yes,tv_no;
    private Window window;

    private MDVTextView tvDialogMessage;
    private String strMessage;

    /**
     * strMessage must not be null, because onCreate calls equalsIgnoreCase on it.
     */
    public MDVDialogSurvey(Activity a,String strMessage) {
        super(a);
        this.strMessage = strMessage;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        this.setCancelable(true);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.layout_customdialog_survey);
        window = this.getWindow();
        // The width is 95% of the screen width, truncated to an int.
        window.setLayout((int) (MDVUtils.getScreenWidth(getContext())*.95), WindowManager.LayoutParams.WRAP_CONTENT);

        tv_yes = (TextView)findViewById(R.id.tv_surveydialogyes);
        tv_no = (TextView)findViewById(R.id.tv_surveydialogno);
        tvDialogMessage = (MDVTextView)findViewById(R.id.tvDialogMessage);
        // An empty message keeps whatever text the layout already defines.
        if (!strMessage.equalsIgnoreCase(""))
            tvDialogMessage.setText(strMessage);

        tv_yes.setOnClickListener(this);
        tv_no.setOnClickListener(this);
    }

}
