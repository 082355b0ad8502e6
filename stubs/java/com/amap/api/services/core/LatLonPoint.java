/*
 * Stand-in for the AMap search SDK (com.amap.api.services, not served by any registry; its
 * web service cannot be had here). Searches hand on to the host's android.location.Geocoder.
 */
package com.amap.api.services.core;

public class LatLonPoint {

    private final double latitude;
    private final double longitude;

    public LatLonPoint(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }
}
