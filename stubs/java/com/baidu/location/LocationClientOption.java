/*
 * Stand-in for the Baidu location SDK (com.baidu.location, not served by any registry): fixes come
 * from the host's android.location.LocationManager; no address service is reached.
 */
package com.baidu.location;

public class LocationClientOption {

    public enum LocationMode {
        Hight_Accuracy, Battery_Saving, Device_Sensors
    }

    LocationMode mode = LocationMode.Hight_Accuracy;
    String coorType = "gcj02";
    int scanSpan;
    boolean isNeedAddress;
    boolean openGps;
    boolean locationNotify;
    boolean isNeedLocationDescribe;
    boolean isNeedLocationPoiList;
    boolean ignoreKillProcess = true;
    boolean enableSimulateGps;

    public void setLocationMode(LocationMode mode) {
        this.mode = mode;
    }

    public void setCoorType(String coorType) {
        this.coorType = coorType;
    }

    /** 0 locates once; otherwise the interval in milliseconds. */
    public void setScanSpan(int scanSpan) {
        this.scanSpan = scanSpan;
    }

    public void setIsNeedAddress(boolean need) {
        this.isNeedAddress = need;
    }

    public void setOpenGps(boolean open) {
        this.openGps = open;
    }

    public void setLocationNotify(boolean notify) {
        this.locationNotify = notify;
    }

    public void setIsNeedLocationDescribe(boolean need) {
        this.isNeedLocationDescribe = need;
    }

    public void setIsNeedLocationPoiList(boolean need) {
        this.isNeedLocationPoiList = need;
    }

    public void setIgnoreKillProcess(boolean ignore) {
        this.ignoreKillProcess = ignore;
    }

    /** Whether fixes from a simulated (mock) provider are taken. */
    public void setEnableSimulateGps(boolean enable) {
        this.enableSimulateGps = enable;
    }
}
