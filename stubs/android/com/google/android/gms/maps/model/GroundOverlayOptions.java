/*
 * Stand-in for Google Maps' GroundOverlayOptions (com.google.android.gms.maps.model): an image laid
 * over a rectangle, as the KML reader (android-maps-utils) sets it for a KML GroundOverlay.
 */
package com.google.android.gms.maps.model;

/**
 * Builder for GoogleMap.addGroundOverlay.
 */
public final class GroundOverlayOptions {

    private BitmapDescriptor image;
    private LatLngBounds bounds;
    private float bearing;
    private float zIndex;
    private boolean visible = true;

    public GroundOverlayOptions() {
    }

    public GroundOverlayOptions image(BitmapDescriptor image) {
        this.image = image;
        return this;
    }

    public GroundOverlayOptions positionFromBounds(LatLngBounds bounds) {
        this.bounds = bounds;
        return this;
    }

    public LatLngBounds getBounds() {
        return bounds;
    }

    public GroundOverlayOptions bearing(float bearing) {
        this.bearing = bearing;
        return this;
    }

    public GroundOverlayOptions zIndex(float zIndex) {
        this.zIndex = zIndex;
        return this;
    }

    public GroundOverlayOptions visible(boolean visible) {
        this.visible = visible;
        return this;
    }

    public boolean isVisible() {
        return visible;
    }
}
