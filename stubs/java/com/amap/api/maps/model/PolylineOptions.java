/*
 * Stand-in for the AMap 3D map SDK (com.amap.api.maps, not served by any registry): map overlay
 * and camera types, kept as plain state; nothing is drawn.
 */
package com.amap.api.maps.model;

import java.util.ArrayList;
import java.util.List;

public final class PolylineOptions {

    final List<LatLng> points = new ArrayList<>();
    float width;
    int color;

    public PolylineOptions addAll(Iterable<LatLng> latLngs) {
        for (LatLng latLng : latLngs) {
            points.add(latLng);
        }
        return this;
    }

    public PolylineOptions width(float width) {
        this.width = width;
        return this;
    }

    public PolylineOptions color(int color) {
        this.color = color;
        return this;
    }
}
