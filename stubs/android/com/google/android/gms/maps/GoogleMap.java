/*
 * Stand-in for Google Maps' GoogleMap (com.google.android.gms.maps): the map of a
 * SupportMapFragment. It draws no tiles; it keeps what the app and the KML reader
 * (android-maps-utils) add and set, and tells the map-loaded callback once the fragment's view
 * is laid out.
 */
package com.google.android.gms.maps;

import android.view.View;

import com.google.android.gms.maps.model.GroundOverlay;
import com.google.android.gms.maps.model.GroundOverlayOptions;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polygon;
import com.google.android.gms.maps.model.PolygonOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.List;

/**
 * One map, bound to the view SupportMapFragment made for it.
 */
public final class GoogleMap {

    /**
     * Called once the map has been laid out (and, on a device, rendered).
     */
    public interface OnMapLoadedCallback {

        void onMapLoaded();
    }

    /**
     * Supplies the views of marker info windows; the stand-in shows none, so it only keeps it.
     */
    public interface InfoWindowAdapter {

        View getInfoWindow(Marker marker);

        View getInfoContents(Marker marker);
    }

    private final View view;
    private final List<Polyline> polylines = new ArrayList<>();
    private final List<Polygon> polygons = new ArrayList<>();
    private final List<Marker> markers = new ArrayList<>();
    private final List<GroundOverlay> groundOverlays = new ArrayList<>();
    private final List<CameraUpdate> cameraUpdates = new ArrayList<>();
    private boolean myLocationEnabled;
    private InfoWindowAdapter infoWindowAdapter;
    private OnMapLoadedCallback mapLoadedCallback;

    GoogleMap(View view) {
        this.view = view;
        view.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom,
                                       int oldLeft, int oldTop, int oldRight, int oldBottom) {
                callMapLoaded();
            }
        });
    }

    public Polyline addPolyline(PolylineOptions options) {
        Polyline polyline = new Polyline(options, polylines);
        polylines.add(polyline);
        return polyline;
    }

    public Polygon addPolygon(PolygonOptions options) {
        Polygon polygon = new Polygon(options, polygons);
        polygons.add(polygon);
        return polygon;
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(options, markers);
        markers.add(marker);
        return marker;
    }

    public GroundOverlay addGroundOverlay(GroundOverlayOptions options) {
        GroundOverlay overlay = new GroundOverlay(options, groundOverlays);
        groundOverlays.add(overlay);
        return overlay;
    }

    public void setInfoWindowAdapter(InfoWindowAdapter adapter) {
        this.infoWindowAdapter = adapter;
    }

    public void setMyLocationEnabled(boolean enabled) {
        this.myLocationEnabled = enabled;
    }

    /**
     * The camera is not drawn; the update is kept.
     */
    public void animateCamera(CameraUpdate update) {
        cameraUpdates.add(update);
    }

    public Projection getProjection() {
        return new Projection(view);
    }

    /**
     * Replaces the callback before. It is called right away when the map's view is already laid
     * out, otherwise once after its next layout.
     */
    public void setOnMapLoadedCallback(OnMapLoadedCallback callback) {
        this.mapLoadedCallback = callback;
        if (view.isLaidOut()) {
            callMapLoaded();
        }
    }

    private void callMapLoaded() {
        OnMapLoadedCallback callback = mapLoadedCallback;
        mapLoadedCallback = null;
        if (callback != null) {
            callback.onMapLoaded();
        }
    }
}
