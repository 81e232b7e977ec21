/*
 * Forwards each of the three view constructors unchanged to TextView; layout inflation calls the
 * two-argument one, so that constructor must stay for XML use.
 */
package com.ixvatro.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * The app's TextView, named in layouts and casts.
 */
public class MDVTextView extends TextView {

    public MDVTextView(Context context) {
        super(context);
    }

    public MDVTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MDVTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
