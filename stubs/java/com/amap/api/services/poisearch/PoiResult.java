/*
 * Stand-in for the AMap search SDK (com.amap.api.services, not served by any registry; its
 * web service cannot be had here). Searches hand on to the host's android.location.Geocoder.
 */
package com.amap.api.services.poisearch;

import com.amap.api.services.core.PoiItem;

import java.util.ArrayList;
import java.util.List;

public class PoiResult {

    private final ArrayList<PoiItem> pois;

    PoiResult(List<PoiItem> pois) {
        this.pois = new ArrayList<>(pois);
    }

    public ArrayList<PoiItem> getPois() {
        return pois;
    }
}
