/*
 * Supplies the shared shell for the app's screens. onCreate sets the layout_base layout and
 * fetches the MDVPreferences instance, and subclasses then call initToolbar to bind the toolbar
 * views and place their content in the container from getContainerView. Subclasses must call
 * super.onCreate before using mdvPreferences or any of these lookups.
 */
package com.ixvatro;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ixvatro.utils.MDVPreferences;
import com.ixvatro.utils.MDVUtils;

public class MDVBaseActivity extends AppCompatActivity {
    public Context mContext;
    public TextView tv_titlepage;
    public ProgressBar progressBar;
    public ImageView iv_backarrow;
    public View view;
    public FrameLayout fl_container;
    public ImageView ivToolbarRightOne;
    public ImageView ivToolbarRightTwo;
    protected MDVPreferences mdvPreferences;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_base);
        mContext = this;
        mdvPreferences = MDVPreferences.getInstance(this);
    }

    /**
     * The container is looked up again on each call and also kept in fl_container.
     */
    public FrameLayout getContainerView() {
        fl_container = (FrameLayout) findViewById(R.id.llcontainer);
        return fl_container;
    }

    /**
     * The toolbar fields stay null until this runs.
     */
    public void initToolbar() {
        view = findViewById(R.id.layout_toolbar);
        tv_titlepage = (TextView) findViewById(R.id.tvPageTitle);
        iv_backarrow = (ImageView) findViewById(R.id.ivBack);
        ivToolbarRightOne = (ImageView) findViewById(R.id.ivToolbarRightOne);
        ivToolbarRightTwo = (ImageView) findViewById(R.id.ivToolbarRightTwo);
        progressBar = (ProgressBar) findViewById(R.id.toolbarProgreessBar);
    }

    public void hideToolbar() {
        view = findViewById(R.id.layout_toolbar);
        view.setVisibility(View.GONE);
    }

    @Override
    public void onBackPressed() {
        // The back key first finishes through the framework, then the left-to-right transition is
        // applied.
        super.onBackPressed();
        MDVUtils.finishFromLeftToRight(this);
    }

}
