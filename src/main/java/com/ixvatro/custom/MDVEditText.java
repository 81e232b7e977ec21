/*
 * Forwards each of the three view constructors unchanged to EditText; layout inflation calls the
 * two-argument one, so that constructor must stay for XML use.
 */
package com.ixvatro.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * The app's EditText, named in layouts and casts.
 */
public class MDVEditText extends EditText {

    public MDVEditText(Context context) {
        super(context);
    }

    public MDVEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MDVEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
