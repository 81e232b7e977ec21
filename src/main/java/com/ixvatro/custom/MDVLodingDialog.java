/*
 * A non-cancelable progress dialog built entirely in its constructor. It inflates the loader
 * layout and starts the progress animation on the loader image with a 1500 ms duration. Because it
 * blocks the back key, callers must dismiss it themselves.
 */
package com.ixvatro.custom;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.ixvatro.R;

public class MDVLodingDialog extends Dialog{

    public MDVLodingDialog(Context context) {
        super(context, R.style.CustomDialogTheme);

        LayoutInflater inflater = LayoutInflater.from(context);
        View view_lyt = inflater.inflate(R.layout.ly_loding_dialog, null);

        ImageView loaderImage = (ImageView) view_lyt.findViewById(R.id.imageView2);

        Animation animation = AnimationUtils.loadAnimation(context, R.anim.progress_anim1);

        // This duration overrides whatever duration the animation resource declares.
        animation.setDuration(1500);

        loaderImage.startAnimation(animation);
        setContentView(view_lyt);
        setCancelable(false);
    }

}
