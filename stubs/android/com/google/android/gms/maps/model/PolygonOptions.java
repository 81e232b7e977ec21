/*
 * Stand-in for Google Maps' PolygonOptions (com.google.android.gms.maps.model): outline, holes and
 * style of a new polygon, as the KML reader (android-maps-utils) sets them. Defaults are the real
 * ones (stroke width 10, opaque black stroke, transparent fill).
 */
package com.google.android.gms.maps.model;

import java.util.ArrayList;
import java.util.List;

/**
 * Builder for GoogleMap.addPolygon.
 */
public final class PolygonOptions {

    private final List<LatLng> points = new ArrayList<>();
    private final List<List<LatLng>> holes = new ArrayList<>();
    private float strokeWidth = 10f;
    private int strokeColor = 0xff000000;
    private int fillColor = 0x00000000;

    public PolygonOptions() {
    }

    public PolygonOptions addAll(Iterable<LatLng> points) {
        for (LatLng point : points) {
            this.points.add(point);
        }
        return this;
    }

    public List<LatLng> getPoints() {
        return points;
    }

    public PolygonOptions addHole(Iterable<LatLng> points) {
        List<LatLng> hole = new ArrayList<>();
        for (LatLng point : points) {
            hole.add(point);
        }
        holes.add(hole);
        return this;
    }

    public List<List<LatLng>> getHoles() {
        return holes;
    }

    public PolygonOptions strokeWidth(float width) {
        this.strokeWidth = width;
        return this;
    }

    public float getStrokeWidth() {
        return strokeWidth;
    }

    public PolygonOptions strokeColor(int color) {
        this.strokeColor = color;
        return this;
    }

    public int getStrokeColor() {
        return strokeColor;
    }

    public PolygonOptions fillColor(int color) {
        this.fillColor = color;
        return this;
    }

    public int getFillColor() {
        return fillColor;
    }
}
