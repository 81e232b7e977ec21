/*
 * Stand-in for Google Maps' BitmapDescriptor (com.google.android.gms.maps.model): the icon of a
 * marker or the image of a ground overlay, made by BitmapDescriptorFactory. Nothing is drawn.
 */
package com.google.android.gms.maps.model;

import android.graphics.Bitmap;

/**
 * Either a default marker of a hue or a bitmap.
 */
public final class BitmapDescriptor {

    private final float hue;
    private final Bitmap bitmap;

    BitmapDescriptor(float hue, Bitmap bitmap) {
        this.hue = hue;
        this.bitmap = bitmap;
    }
}
