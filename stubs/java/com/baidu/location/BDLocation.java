/*
 * Stand-in for the Baidu location SDK (com.baidu.location / com.baidu.mapapi, not served by any
 * registry): fixes come from the AMap stand-in, which reads the host's LocationManager.
 */
package com.baidu.location;

import com.amap.api.location.AMapLocation;

import java.util.ArrayList;
import java.util.List;

public class BDLocation {

    public static final int TypeGpsLocation = 61;
    public static final int TypeOffLineLocation = 66;
    public static final int TypeNetWorkLocation = 161;
    public static final int TypeServerError = 167;

    private final AMapLocation location;

    BDLocation(AMapLocation location) {
        this.location = location;
    }

    /** 61 for a GPS fix, 161 for one from the network, 167 when there is none. */
    public int getLocType() {
        if (location.getErrorCode() != AMapLocation.LOCATION_SUCCESS) {
            return TypeServerError;
        }
        return location.getLocationType() == AMapLocation.LOCATION_TYPE_GPS ? TypeGpsLocation : TypeNetWorkLocation;
    }

    public double getLatitude() {
        return location.getLatitude();
    }

    public double getLongitude() {
        return location.getLongitude();
    }

    public float getRadius() {
        return location.getAccuracy();
    }

    public String getAddrStr() {
        return location.getAddress();
    }

    public String getLocationDescribe() {
        return location.getAddress();
    }

    public String getAdCode() {
        return null;
    }

    public String getCityCode() {
        return location.getCityCode();
    }

    public String getCountry() {
        return null;
    }

    public String getProvince() {
        return null;
    }

    public String getDistrict() {
        return location.getDistrict();
    }

    public String getStreet() {
        return location.getStreet();
    }

    public String getStreetNumber() {
        return location.getStreetNum();
    }

    public List<Poi> getPoiList() {
        List<Poi> pois = new ArrayList<>();
        if (location.getPoiName() != null) {
            pois.add(new Poi(location.getPoiName()));
        }
        return pois;
    }
}
