package com.ixvatro.polygon;

import java.util.ArrayList;
import java.util.List;

/**
 * A closed polygon made by its Builder from a list of vertices.
 */
public class Polygon {
    private final List<Point> vertices;

    private Polygon(List<Point> vertices) {
        this.vertices = vertices;
    }

    public static Builder Builder() {
        return new Builder();
    }

    public static class Builder {
        private final List<Point> vertices = new ArrayList<>();

        /**
         * Appends the points in order; the last one joins back to the first.
         */
        public Builder addVertex(List<Point> points) {
            vertices.addAll(points);
            return this;
        }

        public Polygon build() {
            return new Polygon(new ArrayList<>(vertices));
        }
    }
}
