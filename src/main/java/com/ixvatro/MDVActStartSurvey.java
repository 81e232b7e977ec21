/*
 * Opens the start-survey screen for one settlement. It reads the settlement, its latitude and
 * longitude lists and a line colour from the launching intent and passes them into a
 * ViewStartSurvey. The back arrow closes the screen through MDVUtils.finishFromLeftToRight.
 */
package com.ixvatro;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.ixvatro.model.Settlements;
import com.ixvatro.utils.MDVUtils;
import com.ixvatro.view.ViewStartSurvey;

import java.util.ArrayList;

public class MDVActStartSurvey extends MDVBaseActivity implements View.OnClickListener {

    private Context mContext;
    private ViewStartSurvey viewStartSurvey;
    private Settlements settlements;
    private String lineColor = "";
    /**
     * Replaced in onCreate by the intent's latList and longList extras. An absent extra makes
     * these null rather than empty.
     */
    private ArrayList<Double> latList = new ArrayList<>();
    private ArrayList<Double> longList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        Intent intent = getIntent();
        // Extras are read before initComponents because ViewStartSurvey's constructor receives
        // them. The casts assume they were stored as Settlements and ArrayList<Double>.
        settlements = (Settlements) intent.getSerializableExtra("settlements");
        latList = (ArrayList<Double>) intent.getSerializableExtra("latList");
        longList = (ArrayList<Double>) intent.getSerializableExtra("longList");
        lineColor = intent.getStringExtra("lineColor");
        initComponents();

    }

    private void initComponents() {
        initUI();
        listeners();
    }

    private void initUI() {
        initToolbar();
        iv_backarrow.setVisibility(View.VISIBLE);
        tv_titlepage.setText(R.string.toolbar_startsurvey);

        viewStartSurvey = new ViewStartSurvey(this, settlements, latList, longList, lineColor);

        getContainerView().addView(viewStartSurvey);
    }

    //Set onClick listeners to all views
    private void listeners() {
        iv_backarrow.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivBack:
                finish();
                MDVUtils.finishFromLeftToRight(mContext);
                break;
            default:
                break;
        }
    }

    /**
     * Only delegates to the default back behaviour, which finishes without the
     * finishFromLeftToRight call the back arrow makes.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }


}
