/*
 * Stand-in for the AMap 3D map SDK (com.amap.api.maps, not served by any registry): map overlay
 * and camera types, kept as plain state; nothing is drawn.
 */
package com.amap.api.maps.model;

public final class CameraPosition {

    public final LatLng target;
    public final float zoom;
    public final float tilt;
    public final float bearing;

    public CameraPosition(LatLng target, float zoom, float tilt, float bearing) {
        this.target = target;
        this.zoom = zoom;
        this.tilt = tilt;
        this.bearing = bearing;
    }
}
