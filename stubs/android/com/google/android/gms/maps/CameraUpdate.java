/*
 * Stand-in for Google Maps' CameraUpdate (com.google.android.gms.maps): a camera move made by
 * CameraUpdateFactory, kept by the stand-in GoogleMap when it is animated to.
 */
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

/**
 * Either a move to a point or a fit of a rectangle with a padding in pixels; the other fields
 * are null and 0.
 */
public final class CameraUpdate {

    private final LatLng target;
    private final LatLngBounds bounds;
    private final int padding;

    CameraUpdate(LatLng target, LatLngBounds bounds, int padding) {
        this.target = target;
        this.bounds = bounds;
        this.padding = padding;
    }
}
