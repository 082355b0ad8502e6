/*
 * Stand-in for the Baidu location SDK (com.baidu.location, not served by any registry): fixes come
 * from the host's android.location.LocationManager; no address service is reached.
 */
package com.baidu.location;

import android.location.Location;

import java.util.ArrayList;
import java.util.List;

/** A fix (type 61 GPS, 161 network) or a failure (type 62, no fix; 167, no permission). */
public class BDLocation {

    public static final int TypeGpsLocation = 61;
    public static final int TypeCriteriaException = 62;
    public static final int TypeOffLineLocation = 66;
    public static final int TypeNetWorkLocation = 161;
    public static final int TypeServerError = 167;

    private final int locType;
    private double latitude;
    private double longitude;
    private float radius;
    private final Address address = new Address();

    BDLocation(int locType) {
        this.locType = locType;
    }

    BDLocation(Location fix) {
        this(android.location.LocationManager.GPS_PROVIDER.equals(fix.getProvider()) ? TypeGpsLocation : TypeNetWorkLocation);
        latitude = fix.getLatitude();
        longitude = fix.getLongitude();
        radius = fix.getAccuracy();
    }

    /** The parts of the address; all empty here. */
    public static class Address {
        public String address = "";
    }

    public int getLocType() {
        return locType;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public float getRadius() {
        return radius;
    }

    public Address getAddress() {
        return address;
    }

    public String getAddrStr() {
        return address.address;
    }

    public List<Poi> getPoiList() {
        return new ArrayList<>();
    }

    public String getCity() {
        return "";
    }

    public String getCityCode() {
        return "";
    }

    public String getAdCode() {
        return "";
    }

    public String getCountry() {
        return "";
    }

    public String getProvince() {
        return "";
    }

    public String getDistrict() {
        return "";
    }

    public String getStreet() {
        return "";
    }

    public String getStreetNumber() {
        return "";
    }

    public String getLocationDescribe() {
        return address.address;
    }
}
