/*
 * Stand-in for Google Maps' OnMapReadyCallback (com.google.android.gms.maps): told the map of a
 * SupportMapFragment once it is ready.
 */
package com.google.android.gms.maps;

/**
 * Callback of SupportMapFragment.getMapAsync, called on the main thread.
 */
public interface OnMapReadyCallback {

    void onMapReady(GoogleMap googleMap);
}
