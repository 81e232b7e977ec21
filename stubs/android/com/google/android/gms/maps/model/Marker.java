/*
 * Stand-in for Google Maps' Marker (com.google.android.gms.maps.model): a marker on the stand-in
 * GoogleMap. It keeps what is set on it; nothing is drawn.
 */
package com.google.android.gms.maps.model;

import java.util.List;

/**
 * Marker returned by GoogleMap.addMarker; remove() takes it off the map's list.
 */
public final class Marker {

    private final List<Marker> shown;
    private LatLng position;
    private BitmapDescriptor icon;
    private String title;
    private String snippet;
    private boolean visible = true;
    private float zIndex;

    /**
     * Made by GoogleMap.addMarker, which passes the list of markers it shows.
     */
    public Marker(MarkerOptions options, List<Marker> shown) {
        this.shown = shown;
        this.position = options.getPosition();
        this.icon = options.getIcon();
    }

    public LatLng getPosition() {
        return position;
    }

    public void setPosition(LatLng position) {
        this.position = position;
    }

    public void setIcon(BitmapDescriptor icon) {
        this.icon = icon;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSnippet() {
        return snippet;
    }

    public void setSnippet(String snippet) {
        this.snippet = snippet;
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
