/*
 * Splash view that grows the logo from one fifth of its size to full size, then opens the home
 * screen or the login screen depending on the stored login flag. The single-argument constructor
 * inflates the layout and starts the animation. It needs an Activity context, which it finishes
 * after launching the next screen.
 */
package com.ixvatro.view;

import android.animation.Animator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.ixvatro.MDVActHome;
import com.ixvatro.MDVActLogin;
import com.ixvatro.R;
import com.ixvatro.utils.MDVPreferences;
import com.ixvatro.utils.MDVUtils;

public class ViewSplash extends LinearLayout {

    private Activity activity;
    private ImageView iv_splashLogo;
    private MDVPreferences mdvPreferences;

    public ViewSplash(Context context) {
        super(context);
        // Casting fails unless the view is created with an Activity. That activity is finished
        // when the animation ends.
        activity = (Activity) getContext();
        initComponents();
    }

    public ViewSplash(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ViewSplash(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private void initComponents() {
        inflateLayout();
        initUI();
        initialAnimation();
        startLogoAnimation();
    }

    private void inflateLayout() {
        LayoutInflater mInflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mInflater.inflate(R.layout.layout_splashanimation, this);
    }

    private void initUI() {
        mdvPreferences = MDVPreferences.getInstance(getContext());
        iv_splashLogo = (ImageView) findViewById(R.id.iv_splashLogo);
    }

    private void initialAnimation() {
        // Starts at 20% size so the animation has room to grow it to full size.
        iv_splashLogo.setScaleX(0.2f);
        iv_splashLogo.setScaleY(0.2f);
    }

    private void startLogoAnimation() {
        // After a 300 ms delay, the logo scales linearly to full size over 1200 ms, so the next
        // screen opens about 1.5 s after the view is built.
        iv_splashLogo.animate().scaleX(1.0f).scaleY(1.0f).setStartDelay(300).setDuration(1200).setInterpolator(new LinearInterpolator()).setListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                Intent nextScreen;
                // A logged-in user goes straight to home; anyone else sees login.
                if (mdvPreferences.isUserLoggedIn()){
                    nextScreen= new Intent(getContext(), MDVActHome.class);
                }else {
                    nextScreen= new Intent(getContext(), MDVActLogin.class);
                }
                getContext().startActivity(nextScreen);
                MDVUtils.startFromRightToLeft(getContext());
                // Finishing the splash activity keeps Back on the next screen from returning here.
                activity.finish();
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
    }
}
