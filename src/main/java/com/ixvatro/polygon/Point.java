package com.ixvatro.polygon;

/**
 * One polygon vertex; x holds the latitude and y the longitude.
 */
public class Point {
    public final float x;
    public final float y;

    public Point(float x, float y) {
        this.x = x;
        this.y = y;
    }
}
