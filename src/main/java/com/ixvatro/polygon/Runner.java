package com.ixvatro.polygon;

import java.util.ArrayList;

/**
 * Point-in-polygon test over the parallel latitude and longitude vertex lists read from a KML.
 */
public class Runner {

    /**
     * Winding number: the signed crossings of a ray from the point towards growing longitude add
     * up to zero only when the point lies outside, which holds for concave polygons too, and for a
     * ring that the lists hold more than once (the map screen reads its KML on every map
     * callback). The ring is closed from the last vertex back to the first; a repeated closing
     * vertex, as KML writes it, adds an empty edge that never counts. Fewer than three vertices
     * give false.
     */
    public static boolean coordinate_is_inside_polygon(double latitude, double longitude,
                                                       ArrayList<Double> latList, ArrayList<Double> longList) {
        if (latList == null || longList == null) {
            return false;
        }
        int count = Math.min(latList.size(), longList.size());
        if (count < 3) {
            return false;
        }
        int winding = 0;
        for (int i = 0, j = count - 1; i < count; j = i++) {
            double latI = latList.get(i);
            double lngI = longList.get(i);
            double latJ = latList.get(j);
            double lngJ = longList.get(j);
            // The edge counts when it straddles the point's latitude and crosses it east of the point,
            // upwards as +1 and downwards as -1.
            if ((latI > latitude) != (latJ > latitude)) {
                double crossingLng = lngI + (latitude - latI) * (lngJ - lngI) / (latJ - latI);
                if (longitude < crossingLng) {
                    winding += latI > latJ ? 1 : -1;
                }
            }
        }
        return winding != 0;
    }
}
