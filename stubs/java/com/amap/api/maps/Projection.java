/*
 * Stand-in for the AMap 3D map SDK (com.amap.api.maps, not served by any registry; the served
 * com.amap.api:map2d holds only com.amap.api.maps2d). A map renderer is not rebuilt: the map keeps
 * its camera, markers and shapes as state and draws nothing.
 */
package com.amap.api.maps;

import android.graphics.Point;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;

/** Screen pixels to coordinates around the camera's target, in Web Mercator with 256-pixel tiles. */
public class Projection {

    private final CameraPosition camera;
    private final int width;
    private final int height;

    Projection(CameraPosition camera, int width, int height) {
        this.camera = camera;
        this.width = width;
        this.height = height;
    }

    static double x(double longitude) {
        return (longitude + 180) / 360;
    }

    static double y(double latitude) {
        double s = Math.sin(Math.toRadians(latitude));
        return 0.5 - Math.log((1 + s) / (1 - s)) / (4 * Math.PI);
    }

    public LatLng fromScreenLocation(Point point) {
        double scale = 256 * Math.pow(2, camera.zoom);
        double px = x(camera.target.longitude) + (point.x - width / 2.0) / scale;
        double py = y(camera.target.latitude) + (point.y - height / 2.0) / scale;
        double lat = Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * py))));
        return new LatLng(lat, px * 360 - 180);
    }
}
