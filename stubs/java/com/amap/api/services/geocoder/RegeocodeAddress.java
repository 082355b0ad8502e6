/*
 * Stand-in for the AMap search SDK (com.amap.api.services, not served by any registry; its
 * web service cannot be had here). Searches hand on to the host's android.location.Geocoder.
 */
package com.amap.api.services.geocoder;

import com.amap.api.services.core.PoiItem;

import java.util.List;

public class RegeocodeAddress {

    private final List<PoiItem> pois;

    RegeocodeAddress(List<PoiItem> pois) {
        this.pois = pois;
    }

    public String getFormatAddress() {
        return pois.isEmpty() ? "" : pois.get(0).getSnippet();
    }

    /** The host's geocoder gives no city code. */
    public String getCityCode() {
        return "";
    }

    public List<PoiItem> getPois() {
        return pois;
    }
}
