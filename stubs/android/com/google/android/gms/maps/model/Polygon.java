/*
 * Stand-in for Google Maps' Polygon (com.google.android.gms.maps.model): an area on the stand-in
 * GoogleMap, as the KML reader (android-maps-utils) adds it. It keeps what is set on it; nothing
 * is drawn.
 */
package com.google.android.gms.maps.model;

import java.util.List;

/**
 * Polygon returned by GoogleMap.addPolygon; remove() takes it off the map's list.
 */
public final class Polygon {

    private final List<Polygon> shown;
    private boolean visible = true;
    private float zIndex;

    /**
     * Made by GoogleMap.addPolygon, which passes the list of polygons it shows.
     */
    public Polygon(PolygonOptions options, List<Polygon> shown) {
        this.shown = shown;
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
