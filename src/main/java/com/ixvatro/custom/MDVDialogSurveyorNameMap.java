/*
 * Base class for a yes/no dialog that also collects a surveyor name and a text note. Subclasses
 * implement onClick for both buttons and read the two public edit fields there.
 */
package com.ixvatro.custom;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.ixvatro.R;
import com.ixvatro.utils.MDVUtils;

public abstract class MDVDialogSurveyorNameMap extends Dialog implements View.OnClickListener {


    /**
     * These fields are public so that subclasses and callers can read the entered text. They stay
     * null until onCreate has run, that is, until the dialog is first shown.
     */
    public MDVEditText et_surveyorname, et_textnote_dialog;
    private MDVTextView tv_yes,tv_no;
    private Window window;

    public MDVDialogSurveyorNameMap(Activity a){
        super(a);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        this.setCancelable(true);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.layout_customdialo_with_surveyorname);
        window = this.getWindow();
        // This uses the same 95% screen-width layout as the other custom dialogs.
        window.setLayout((int) (MDVUtils.getScreenWidth(getContext())*.95), WindowManager.LayoutParams.WRAP_CONTENT);

        tv_yes = (MDVTextView) findViewById(R.id.tv_surveyNamedialogyes);
        tv_no = (MDVTextView) findViewById(R.id.tv_surveyNamedialogno);
        et_surveyorname = (MDVEditText) findViewById(R.id.et_surveyorname_dialog);
        et_textnote_dialog = (MDVEditText) findViewById(R.id.et_textnote_dialog);

        tv_yes.setOnClickListener(this);
        tv_no.setOnClickListener(this);
    }
}
