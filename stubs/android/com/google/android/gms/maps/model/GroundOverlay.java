/*
 * Stand-in for Google Maps' GroundOverlay (com.google.android.gms.maps.model): an overlay on the
 * stand-in GoogleMap, as the KML reader (android-maps-utils) adds it. Nothing is drawn.
 */
package com.google.android.gms.maps.model;

import java.util.List;

/**
 * Overlay returned by GoogleMap.addGroundOverlay; remove() takes it off the map's list.
 */
public final class GroundOverlay {

    private final List<GroundOverlay> shown;
    private boolean visible;

    /**
     * Made by GoogleMap.addGroundOverlay, which passes the list of overlays it shows.
     */
    public GroundOverlay(GroundOverlayOptions options, List<GroundOverlay> shown) {
        this.shown = shown;
        this.visible = options.isVisible();
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public void remove() {
        shown.remove(this);
    }
}
