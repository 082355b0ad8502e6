/*
 * Stand-in for the Baidu location SDK (com.baidu.location / com.baidu.mapapi, not served by any
 * registry): fixes come from the AMap stand-in, which reads the host's LocationManager.
 */
package com.baidu.location;

import android.content.Context;

import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;

public class LocationClient {

    private final AMapLocationClient client;
    private BDLocationListener listener;

    public LocationClient(Context context) {
        client = new AMapLocationClient(context);
        client.setLocationListener(location -> {
            if (listener != null) {
                listener.onReceiveLocation(new BDLocation(location));
            }
        });
    }

    public void registerLocationListener(BDLocationListener listener) {
        this.listener = listener;
    }

    public void setLocOption(LocationClientOption option) {
        client.setLocationOption(new AMapLocationClientOption().setInterval(option.scanSpan > 0 ? option.scanSpan : 2000));
    }

    public void start() {
        client.startLocation();
    }

    public void stop() {
        client.stopLocation();
    }
}
