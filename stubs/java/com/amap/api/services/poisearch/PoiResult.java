/*
 * Stand-in for the AMap search SDK (com.amap.api.services, not served by any registry; its
 * web service cannot be had here). Searches hand on to the host's android.location.Geocoder.
 */
package com.amap.api.services.poisearch;

import com.amap.api.services.core.PoiItem;

import java.util.ArrayList;
import java.util.List;

public class PoiResult {

    private final PoiSearch.Query query;
    private final ArrayList<PoiItem> pois;

    PoiResult(PoiSearch.Query query, List<PoiItem> pois) {
        this.query = query;
        this.pois = new ArrayList<>(pois);
    }

    /** The query that this page answers. */
    public PoiSearch.Query getQuery() {
        return query;
    }

    public ArrayList<PoiItem> getPois() {
        return pois;
    }
}
