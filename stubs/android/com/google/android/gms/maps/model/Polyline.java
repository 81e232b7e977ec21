/*
 * Stand-in for Google Maps' Polyline (com.google.android.gms.maps.model): a line on the stand-in
 * GoogleMap. It keeps what is set on it; nothing is drawn.
 */
package com.google.android.gms.maps.model;

import java.util.List;

/**
 * Polyline returned by GoogleMap.addPolyline; remove() takes it off the map's list.
 */
public final class Polyline {

    private final List<Polyline> shown;
    private boolean visible;
    private float zIndex;

    /**
     * Made by GoogleMap.addPolyline, which passes the list of polylines it shows.
     */
    public Polyline(PolylineOptions options, List<Polyline> shown) {
        this.shown = shown;
        this.visible = options.isVisible();
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public void setZIndex(float zIndex) {
        this.zIndex = zIndex;
    }

    public void remove() {
        shown.remove(this);
    }
}
