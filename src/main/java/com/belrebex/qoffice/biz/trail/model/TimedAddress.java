/*
 * Holds an address, its latitude and longitude, and a time, all filled through setters, and
 * TrailRecord keeps a list of these as its contrailTag.
 */
package com.belrebex.qoffice.biz.trail.model;

/**
 * A place of a track, tagged with the time it was passed.
 */
public class TimedAddress {

    private String addr;
    private double lat;
    private double lng;
    /**
     * This class places no rule on the time value and keeps whatever long the caller sets.
     */
    private long time;

    public String getAddr() {
        return addr;
    }

    public double getLat() {
        return lat;
    }

    public double getLng() {
        return lng;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public void setAddr(String addr) {
        this.addr = addr;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public void setLng(double lng) {
        this.lng = lng;
    }
}
