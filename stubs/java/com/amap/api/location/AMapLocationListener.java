/*
 * Stand-in for the AMap location SDK (com.amap.api.location / com.amap.api.fence, not served by
 * any registry): fixes come from the host's android.location.LocationManager.
 */
package com.amap.api.location;

public interface AMapLocationListener {
    void onLocationChanged(AMapLocation location);
}
