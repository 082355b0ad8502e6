/*
 * Stand-in for the AMap location SDK (com.amap.api.location / com.amap.api.fence, not served by
 * any registry): fixes come from the host's android.location.LocationManager.
 */
package com.amap.api.fence;

import com.amap.api.location.DPoint;

/** A round fence around a point. */
public class GeoFence {

    public static final int STATUS_IN = 1;
    public static final int STATUS_OUT = 2;
    public static final int STATUS_STAYED = 4;

    final String fenceId;
    final String customId;
    final DPoint center;
    final float radius;
    int status;

    GeoFence(String fenceId, String customId, DPoint center, float radius) {
        this.fenceId = fenceId;
        this.customId = customId;
        this.center = center;
        this.radius = radius;
    }
}
