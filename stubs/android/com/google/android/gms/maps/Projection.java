/*
 * Stand-in for Google Maps' Projection (com.google.android.gms.maps): converts between points on
 * the earth and pixels of the map view. No tiles are drawn here, so the whole world is laid
 * plainly (equirectangular) over the view.
 */
package com.google.android.gms.maps;

import android.graphics.Point;
import android.view.View;

import com.google.android.gms.maps.model.LatLng;

/**
 * Longitude -180..180 runs over the view's width, latitude 90..-90 down its height.
 */
public final class Projection {

    private final View view;

    Projection(View view) {
        this.view = view;
    }

    public Point toScreenLocation(LatLng location) {
        int width = Math.max(view.getWidth(), 1);
        int height = Math.max(view.getHeight(), 1);
        return new Point((int) Math.round((location.longitude + 180.0) / 360.0 * width),
                (int) Math.round((90.0 - location.latitude) / 180.0 * height));
    }

    public LatLng fromScreenLocation(Point point) {
        int width = Math.max(view.getWidth(), 1);
        int height = Math.max(view.getHeight(), 1);
        return new LatLng(90.0 - point.y * 180.0 / height, point.x * 360.0 / width - 180.0);
    }
}
