package com.belrebex.core.eventbus;

/**
 * A location fix (lat, lng and its address parts) or a failure (errorCode, errorInfo); handed to the web page as it is.
 */
public class EventLocation {

    public double lng;
    public double lat;
    public float accuracy;
    public String address;
    public int errorCode;
    public String errorInfo;
    public String adcode;
    public String POIName;
    public String citycode;
    public String country;
    public String district;
    public String formattedAddress;
    public String AOIName;
    public int location;
    public String province;
    public String street;
    public String streetNum;

    public EventLocation(double lng, double lat, float accuracy, String address) {
        this.lng = lng;
        this.lat = lat;
        this.accuracy = accuracy;
        this.address = address;
    }

    public EventLocation(int errorCode, String errorInfo) {
        this.errorCode = errorCode;
        this.errorInfo = errorInfo;
    }
}
