/*
 * Home screen that fills the base container with ViewHomeScreen, hides the toolbar and asks for a
 * second back press before closing.
 */
package com.ixvatro;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;

import com.ixvatro.utils.MDVUtils;
import com.ixvatro.view.ViewHomeScreen;

public class MDVActHome extends MDVBaseActivity {

    private Context mContext = null;
    private boolean exit = false;
    private ViewHomeScreen viewHomeScreen;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        initUI();
    }

    private void initUI() {
        hideToolbar();
        viewHomeScreen = new ViewHomeScreen(this);
        getContainerView().addView(viewHomeScreen);

    }

    /**
     * Back must be pressed twice within 2000 ms to exit: the first press sets exit and shows a
     * toast, and a delayed task clears the flag. For example, presses at 0 s and 1.5 s close the
     * screen, while a press at 2.5 s only shows the toast again.
     */
    @Override
    public void onBackPressed() {
        if (exit) {
            finish();
            MDVUtils.finishByAlpha(mContext);
        } else {
            final Handler handler = new Handler();
            exit = true;
            MDVUtils.showToast(mContext, getString(R.string.exit_message));
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    exit = false;
                    handler.removeCallbacks(this);
                }
            }, 2000);
        }
    }
}
