/*
 * Base class for a yes/no dialog on the vaccination layout. onCreate sets up an untitled window at
 * 95% of the screen width and sends both button taps to the subclass's onClick.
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

public abstract class MDVDialogVaccination extends Dialog implements View.OnClickListener {

    private TextView tv_yes,tv_no;
    private Window window;

    public MDVDialogVaccination(Activity a){
        super(a);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // A back press can dismiss the dialog without either button's onClick running.
        this.setCancelable(true);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.layout_customdialog_vaccination);
        window = this.getWindow();
        window.setLayout((int) (MDVUtils.getScreenWidth(getContext())*.95), WindowManager.LayoutParams.WRAP_CONTENT);

        // These view ids belong to layout_customdialog_vaccination, so this class works only with
        // that layout.
        tv_yes = (TextView)findViewById(R.id.tv_dialogyes);
        tv_no = (TextView)findViewById(R.id.tv_dialogno);

        tv_yes.setOnClickListener(this);
        tv_no.setOnClickListener(this);
    }
}
