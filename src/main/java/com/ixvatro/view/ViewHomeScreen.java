/*
 * A home menu view with three text entries and an app icon that animate in, then open other
 * screens. The one-argument constructor inflates and binds the layout, registers the clicks, and
 * 300 ms later moves the texts a screen-width off to the side and the icon to 30 % scale. It then
 * animates them back to their place and to full size over ANIMATION_TIME. A tap opens the
 * settlement list with a vaccination or survey extra, or the settings screen, each followed by a
 * right-to-left transition. A one-second debounce on mLastClickTime drops repeated taps. The
 * attribute constructors only call super, so a view built through them has no content and a null
 * activity.
 */
package com.ixvatro.view;

import android.animation.Animator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixvatro.MDVActActivitySettings;
import com.ixvatro.MDVActSettlementList;
import com.ixvatro.R;
import com.ixvatro.utils.MDVConstants;
import com.ixvatro.utils.MDVUtils;

public class ViewHomeScreen extends LinearLayout implements View.OnClickListener {


    private Activity activity;
    /**
     * Reused for every click; each branch overwrites it before starting an activity.
     */
    private Intent intent;
    private TextView tv_vaccination, tv_survey, tv_settings;
    private ImageView ivAppIcon;
    /**
     * elapsedRealtime of the last accepted tap; it starts at 0, so the first tap passes once the
     * device has been up for more than a second.
     */
    private long mLastClickTime = 0;
    /**
     * Duration in milliseconds shared by the three slides and the icon scale, so all four finish
     * together.
     */
    private int ANIMATION_TIME = 900;

    public ViewHomeScreen(Context context) {
        super(context);
        activity = (Activity) context;
        initComponents();
        // The runnable runs 300 ms after construction on the looper of the constructing thread.
        final Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Must run before the three slide calls: it sets the starting offsets and scale
                // that the animators then take back to 0 and 1.0.
                initalAnimation();
                tvVaccinationAnim();
                tvSurveyAnim();
                tvSettingsAnim();
                // The icon becomes visible only now, already shrunk to 0.3, and grows to full size
                // over ANIMATION_TIME.
                ivAppIcon.setVisibility(View.VISIBLE);
                ivAppIcon.animate().scaleX(1.0f).scaleY(1.0f).setInterpolator(new LinearInterpolator()).setDuration(ANIMATION_TIME);
                handler.removeCallbacks(this);
            }
        }, 300);
    }

    public ViewHomeScreen(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ViewHomeScreen(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Slides the vaccination text from its left offset to translationX 0 at a constant speed; only
     * onAnimationStart does any work.
     */
    private void tvVaccinationAnim() {
        tv_vaccination.animate().translationX(0).setInterpolator(new LinearInterpolator()).setDuration(ANIMATION_TIME).setListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                // Made visible as the slide begins, while it is still a full screen-width away.
                tv_vaccination.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {

            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
    }

    /**
     * Same slide as the vaccination text, but this one starts at +screen width and enters from the
     * right.
     */
    private void tvSurveyAnim() {
        tv_survey.animate().translationX(0).setInterpolator(new LinearInterpolator()).setDuration(ANIMATION_TIME).setListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                tv_survey.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {

            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
    }

    /**
     * Slides the settings text in from the left, like the vaccination text.
     */
    private void tvSettingsAnim() {
        tv_settings.animate().translationX(0).setInterpolator(new LinearInterpolator()).setDuration(ANIMATION_TIME).setListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                tv_settings.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {

            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
    }


    /**
     * Example: on a 1080-pixel-wide screen the vaccination and settings texts start at -1080 and
     * the survey text at +1080, each fully off-screen, and the icon starts at 30 % of its size.
     */
    private void initalAnimation() {
        tv_vaccination.setTranslationX(-MDVUtils.getScreenWidth(activity));
        tv_survey.setTranslationX(MDVUtils.getScreenWidth(activity));
        tv_settings.setTranslationX(-MDVUtils.getScreenWidth(activity));
        ivAppIcon.setScaleX(0.3f);
        ivAppIcon.setScaleY(0.3f);
    }

    private void initComponents() {
        inflateLayout();
        initUI();
        listeners();
    }

    private void inflateLayout() {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.layout_vaccinationmain, this);
    }

    private void initUI() {
        tv_vaccination = (TextView) findViewById(R.id.tv_vaccination);
        tv_survey = (TextView) findViewById(R.id.tv_survey);
        tv_settings = (TextView) findViewById(R.id.tv_settings);
        ivAppIcon = (ImageView) findViewById(R.id.ivAppIcon);
    }

    /**
     * Only the three texts react to taps; the icon has no listener.
     */
    private void listeners() {
        tv_vaccination.setOnClickListener(this);
        tv_survey.setOnClickListener(this);
        tv_settings.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {

        // Ignore repeated clicks within one second
        if (SystemClock.elapsedRealtime() - mLastClickTime < 1000) {
            return;
        }
        mLastClickTime = SystemClock.elapsedRealtime();

        switch (v.getId()) {

            case R.id.tv_vaccination:
                intent = new Intent(getContext(), MDVActSettlementList.class);
                // Only the "vaccination" key is set here; the survey branch uses the key "survey",
                // so each intent carries exactly one of the two.
                intent.putExtra("vaccination", MDVConstants.VACCINATION);
                activity.startActivity(intent);
                // The slide transition is applied after startActivity so it affects the screen
                // just started.
                MDVUtils.startFromRightToLeft(getContext());
                break;
            case R.id.tv_survey:
                intent = new Intent(getContext(), MDVActSettlementList.class);
                intent.putExtra("survey", MDVConstants.SURVEY);
                activity.startActivity(intent);
                MDVUtils.startFromRightToLeft(getContext());
                break;
            case R.id.tv_settings:
                intent = new Intent(getContext(), MDVActActivitySettings.class);
                activity.startActivity(intent);
                MDVUtils.startFromRightToLeft(getContext());
                break;
            default:
                break;
        }

    }

}
