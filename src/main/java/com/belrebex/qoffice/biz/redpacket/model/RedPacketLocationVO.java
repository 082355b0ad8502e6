/*
 * Holds a place tied to a red packet: address, latitude, longitude, poi and range. The class has
 * only getters, so nothing in it sets these fields.
 */
package com.belrebex.qoffice.biz.redpacket.model;

public class RedPacketLocationVO {

    private String address;
    private double latitude;
    private double longitude;
    private String poi;
    private int range;

    public String getAddress() {
        return address;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getPoi() {
        return poi;
    }

    public int getRange() {
        return range;
    }

}
