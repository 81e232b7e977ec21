/*
 * Stand-in for Google Maps' BitmapDescriptorFactory (com.google.android.gms.maps.model): the
 * two makers the KML reader (android-maps-utils) calls.
 */
package com.google.android.gms.maps.model;

import android.graphics.Bitmap;

/**
 * Makes BitmapDescriptors.
 */
public final class BitmapDescriptorFactory {

    private BitmapDescriptorFactory() {
    }

    public static BitmapDescriptor defaultMarker(float hue) {
        return new BitmapDescriptor(hue, null);
    }

    public static BitmapDescriptor fromBitmap(Bitmap image) {
        return new BitmapDescriptor(0f, image);
    }
}
