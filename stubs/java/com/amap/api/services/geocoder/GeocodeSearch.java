/*
 * Stand-in for the AMap search SDK (com.amap.api.services, not served by any registry; its
 * web service cannot be had here). Searches hand on to the host's android.location.Geocoder.
 */
package com.amap.api.services.geocoder;

import android.content.Context;

import com.amap.api.services.core.HostGeocoder;

/** Reverse geocoding: the addresses the host knows at the query's point, answered on the main thread. */
public class GeocodeSearch {

    public static final String AMAP = "autonavi";

    public interface OnGeocodeSearchListener {
        void onRegeocodeSearched(RegeocodeResult result, int code);

        void onGeocodeSearched(GeocodeResult result, int code);
    }

    private final Context context;
    private OnGeocodeSearchListener listener;

    public GeocodeSearch(Context context) {
        this.context = context;
    }

    public void setOnGeocodeSearchListener(OnGeocodeSearchListener listener) {
        this.listener = listener;
    }

    public void getFromLocationAsyn(RegeocodeQuery query) {
        HostGeocoder.lookup(context, g -> g.getFromLocation(query.point.getLatitude(), query.point.getLongitude(), 10),
                (items, code) -> {
                    if (listener != null) {
                        listener.onRegeocodeSearched(new RegeocodeResult(new RegeocodeAddress(items)), code);
                    }
                });
    }
}
