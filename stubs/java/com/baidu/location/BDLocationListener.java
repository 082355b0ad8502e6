/*
 * Stand-in for the Baidu location SDK (com.baidu.location, not served by any registry): fixes come
 * from the host's android.location.LocationManager; no address service is reached.
 */
package com.baidu.location;

public interface BDLocationListener {

    void onReceiveLocation(BDLocation location);
}
