/*
 * Stand-in for the AMap 3D map SDK (com.amap.api.maps, not served by any registry): map overlay
 * and camera types, kept as plain state; nothing is drawn.
 */
package com.amap.api.maps.model;

public final class MarkerOptions {

    LatLng position;
    BitmapDescriptor icon;
    String title;
    float anchorU = 0.5f;
    float anchorV = 1f;

    public MarkerOptions position(LatLng position) {
        this.position = position;
        return this;
    }

    public MarkerOptions icon(BitmapDescriptor icon) {
        this.icon = icon;
        return this;
    }

    /** Which point of the icon sits on the position, as fractions of its width and height. */
    public MarkerOptions anchor(float u, float v) {
        this.anchorU = u;
        this.anchorV = v;
        return this;
    }

    public MarkerOptions title(String title) {
        this.title = title;
        return this;
    }
}
