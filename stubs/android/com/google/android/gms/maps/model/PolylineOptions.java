/*
 * Stand-in for Google Maps' PolylineOptions (com.google.android.gms.maps.model): points and style
 * of a new polyline, as set by the app and the KML reader (android-maps-utils). Defaults are the
 * real ones (width 10, opaque black, visible).
 */
package com.google.android.gms.maps.model;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Builder for GoogleMap.addPolyline.
 */
public final class PolylineOptions {

    private final List<LatLng> points = new ArrayList<>();
    private float width = 10f;
    private int color = 0xff000000;
    private boolean geodesic;
    private boolean visible = true;

    public PolylineOptions() {
    }

    public PolylineOptions add(LatLng... points) {
        Collections.addAll(this.points, points);
        return this;
    }

    public PolylineOptions addAll(Iterable<LatLng> points) {
        for (LatLng point : points) {
            this.points.add(point);
        }
        return this;
    }

    public List<LatLng> getPoints() {
        return points;
    }

    public PolylineOptions width(float width) {
        this.width = width;
        return this;
    }

    public float getWidth() {
        return width;
    }

    public PolylineOptions color(int color) {
        this.color = color;
        return this;
    }

    public int getColor() {
        return color;
    }

    public PolylineOptions geodesic(boolean geodesic) {
        this.geodesic = geodesic;
        return this;
    }

    public PolylineOptions visible(boolean visible) {
        this.visible = visible;
        return this;
    }

    public boolean isVisible() {
        return visible;
    }
}
