/*
 * Base class for a two-choice camera and gallery picker dialog. onCreate lays out an untitled
 * window with a transparent background at 95% of the screen width. Taps on both choices go to this
 * dialog's onClick, which each subclass must implement, telling the two views apart by id.
 */
package com.ixvatro.custom;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.ixvatro.R;
import com.ixvatro.utils.MDVUtils;

public abstract class MDVDialogCamera extends Dialog implements android.view.View.OnClickListener {

    private TextView tv_camera,tv_gallary;
    private Window window;

    public MDVDialogCamera(Activity a){
        super(a);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        this.setCancelable(true);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setContentView(R.layout.layout_customdialog_camera);
        window = this.getWindow();
        // On a screen 1080 px wide the width is (int)(1080*.95) = 1026 px, and the height wraps
        // the content.
        window.setLayout((int) (MDVUtils.getScreenWidth(getContext())*.95), WindowManager.LayoutParams.WRAP_CONTENT);

        tv_camera = (TextView)findViewById(R.id.tv_cameradailog);
        tv_gallary = (TextView)findViewById(R.id.tv_gallarydialog);

        tv_camera.setOnClickListener(this);
        tv_gallary.setOnClickListener(this);
    }
}
