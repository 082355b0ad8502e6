/*
 * Plain data holder for one shared place, turned into and read from JSON by PositionMessageVo; it
 * has fields with getters and setters and no logic of its own.
 */
package com.belrebex.qoffice.biz.im.model;

/**
 * A place sent in a chat: its name and address, its coordinates, the local path and URL of its
 * map picture.
 */
public class PositionVo {
    private String title;
    private String address;
    /**
     * Both coordinates are doubles that default to 0 when absent, so a place at 0,0 cannot be told
     * apart from an unset one here.
     */
    private double latitude;
    private double longitude;
    private String path;
    private String url;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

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

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
