/*
 * Stand-in for Google Maps' Polygon (com.google.android.gms.maps.model): an area on the stand-in
 * GoogleMap, as the KML reader (android-maps-utils) adds it. It keeps its outline and what is set
 * on it; nothing is drawn.
 */
package com.google.android.gms.maps.model;

import java.util.ArrayList;
import java.util.List;

/**
 * Polygon returned by GoogleMap.addPolygon; remove() takes it off the map's list.
 */
public final class Polygon {

    private final List<Polygon> shown;
    private final List<LatLng> points;
    private final List<List<LatLng>> holes;
    private boolean visible = true;
    private float zIndex;

    /**
     * Made by GoogleMap.addPolygon, which passes the list of polygons it shows.
     */
    public Polygon(PolygonOptions options, List<Polygon> shown) {
        this.shown = shown;
        this.points = new ArrayList<>(options.getPoints());
        this.holes = new ArrayList<>(options.getHoles());
    }

    public List<LatLng> getPoints() {
        return new ArrayList<>(points);
    }

    public List<List<LatLng>> getHoles() {
        return new ArrayList<>(holes);
    }

    public boolean isVisible() {
        return visible;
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
