/*
 * A mutable holder for a located place: latitude and longitude, address, city and city code,
 * point-of-interest name, a type number and a success flag. Every field starts at Java's default
 * until set: null text, 0.0 coordinates, type 0.
 */
package com.belrebex.qoffice.biz.sign.model;

/**
 * A located place: its coordinates, address and point of interest, and whether locating succeeded.
 */
public class LocationParams {

    private String address;
    private String cityCode;
    private double latitude;
    private double longitude;
    private String poiName;
    /**
     * False until setSuccess(true) is called, so an unset holder reads as a failed location.
     */
    private boolean success;
    private int type;
    private String city;

    public String getAddress() {
        return address;
    }

    public String getCityCode() {
        return cityCode;
    }

    /**
     * 0.0 when it was never set, which is indistinguishable from a real coordinate of zero.
     */
    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public String getPoiName() {
        return poiName;
    }

    public void setPoiName(String poiName) {
        this.poiName = poiName;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public void setCity(String city) {
        this.city = city;
    }
}
