/*
 * Describes a place that comes from one of two constructors, one for typed text and one for a map
 * point. equals and hashCode are built on the same five fields, so equal instances also hash alike
 * in hash-based collections.
 */
package com.belrebex.qoffice.biz.workbench.model.newcalendar;

import android.text.TextUtils;

import java.io.Serializable;

/**
 * A place of a calendar event or an activity: a typed address, or a point picked on the map
 * (isCoordinate 1) with its coordinates, title and address. Two are equal when all of these are.
 */
public class AddressVo implements Serializable {
    private int isCoordinate;
    private double longitude;
    private double latitude;
    private String title;
    private String address;

    /**
     * For a typed address, isCoordinate stays 0 and both coordinates stay 0.0. The text is also
     * used as the title, so getTitle shows what was typed.
     */
    public AddressVo(String address) {
        this.address = address;
        this.title = address;
    }

    public AddressVo(double longitude, double latitude, String title, String address) {
        this.isCoordinate = 1;
        this.longitude = longitude;
        this.latitude = latitude;
        this.title = title;
        this.address = address;
    }

    public int getIsCoordinate() {
        return isCoordinate;
    }

    public double getLongitude() {
        return longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public String getTitle() {
        return title;
    }

    public String getAddress() {
        return address;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof AddressVo)) {
            return false;
        }
        AddressVo other = (AddressVo) o;
        // Double.compare treats NaN as equal to itself and 0.0 as unequal to -0.0, which matches
        // Double.hashCode. TextUtils.equals lets two null strings match. A typed "Gate 3" never
        // equals a map point with the same title and address, because isCoordinate differs (0
        // against 1).
        return isCoordinate == other.isCoordinate
                && Double.compare(longitude, other.longitude) == 0
                && Double.compare(latitude, other.latitude) == 0
                && TextUtils.equals(title, other.title)
                && TextUtils.equals(address, other.address);
    }

    @Override
    public int hashCode() {
        // Uses the usual fold with multiplier 31, starting from isCoordinate; each null string
        // adds 0.
        int h = isCoordinate;
        h = 31 * h + Double.valueOf(longitude).hashCode();
        h = 31 * h + Double.valueOf(latitude).hashCode();
        h = 31 * h + (title == null ? 0 : title.hashCode());
        return 31 * h + (address == null ? 0 : address.hashCode());
    }
}
