/*
 * Carries a place as an address string plus latitude and longitude; the doubles start at 0.0 until
 * set, so an unset place reads as 0, 0.
 */
package com.belrebex.qoffice.biz.circle.model;

public class Location {

    private String address;
    private double latitude;
    private double longitude;

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

}
