/*
 * Stand-in for the Baidu location SDK (com.baidu.location / com.baidu.mapapi, not served by any
 * registry): fixes come from the AMap stand-in, which reads the host's LocationManager.
 */
package com.baidu.location;

public class LocationClientOption {

    public enum LocationMode {
        Hight_Accuracy, Battery_Saving, Device_Sensors
    }

    int scanSpan;

    public void setLocationMode(LocationMode mode) {
    }

    public void setCoorType(String coorType) {
    }

    /** The time between two fixes, in milliseconds. */
    public void setScanSpan(int scanSpan) {
        this.scanSpan = scanSpan;
    }

    public void setIsNeedAddress(boolean need) {
    }

    public void setOpenGps(boolean open) {
    }

    public void setLocationNotify(boolean notify) {
    }

    public void setIsNeedLocationDescribe(boolean need) {
    }

    public void setIgnoreKillProcess(boolean ignore) {
    }

    public void setEnableSimulateGps(boolean enable) {
    }
}
