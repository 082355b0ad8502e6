/*
 * Stand-in for the AMap location SDK (com.amap.api.location / com.amap.api.fence, not served by
 * any registry): fixes come from the host's android.location.LocationManager.
 */
package com.amap.api.location;

public class AMapLocationClientOption {

    public enum AMapLocationMode {
        Battery_Saving, Device_Sensors, Hight_Accuracy
    }

    public enum AMapLocationPurpose {
        SignIn, Transport, Sport
    }

    AMapLocationMode locationMode = AMapLocationMode.Hight_Accuracy;
    long interval = 2000;
    boolean onceLocation;
    boolean mockEnable = true;

    public AMapLocationClientOption setLocationMode(AMapLocationMode mode) {
        this.locationMode = mode;
        return this;
    }

    public AMapLocationClientOption setInterval(long interval) {
        this.interval = interval;
        return this;
    }

    public AMapLocationClientOption setOnceLocation(boolean once) {
        this.onceLocation = once;
        return this;
    }

    public AMapLocationClientOption setMockEnable(boolean enable) {
        this.mockEnable = enable;
        return this;
    }

    /** A purpose tunes the real SDK's strategy; here every purpose locates the same way. */
    public void setLocationPurpose(AMapLocationPurpose purpose) {
    }

    public AMapLocationClientOption setLocationCacheEnable(boolean enable) {
        return this;
    }
}
