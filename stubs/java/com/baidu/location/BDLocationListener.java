/*
 * Stand-in for the Baidu location SDK (com.baidu.location / com.baidu.mapapi, not served by any
 * registry): fixes come from the AMap stand-in, which reads the host's LocationManager.
 */
package com.baidu.location;

public interface BDLocationListener {
    void onReceiveLocation(BDLocation location);
}
