/*
 * Stand-in for the Baidu location SDK (com.baidu.location / com.baidu.mapapi, not served by any
 * registry): fixes come from the AMap stand-in, which reads the host's LocationManager.
 */
package com.baidu.mapapi.model;

public class LatLng {

    public final double latitude;
    public final double longitude;

    public LatLng(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }
}
