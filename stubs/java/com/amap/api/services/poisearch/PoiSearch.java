/*
 * Stand-in for the AMap search SDK (com.amap.api.services, not served by any registry; its
 * web service cannot be had here). Searches hand on to the host's android.location.Geocoder.
 */
package com.amap.api.services.poisearch;

import android.content.Context;

import com.amap.api.services.core.HostGeocoder;
import com.amap.api.services.core.PoiItem;

/** Keyword search: the places the host's geocoder finds by name, one page of them. */
public class PoiSearch {

    public interface OnPoiSearchListener {
        void onPoiSearched(PoiResult result, int code);

        void onPoiItemSearched(PoiItem item, int code);
    }

    public static class Query {

        final String keyword;
        int pageNum;
        int pageSize = 20;

        public Query(String keyword, String type, String city) {
            this.keyword = keyword;
        }

        public String getQueryString() {
            return keyword;
        }

        public void setPageNum(int pageNum) {
            this.pageNum = pageNum;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }
    }

    private final Context context;
    private final Query query;
    private OnPoiSearchListener listener;

    public PoiSearch(Context context, Query query) {
        this.context = context;
        this.query = query;
    }

    public void setOnPoiSearchListener(OnPoiSearchListener listener) {
        this.listener = listener;
    }

    public void searchPOIAsyn() {
        int from = query.pageNum * query.pageSize;
        HostGeocoder.lookup(context, g -> g.getFromLocationName(query.keyword, from + query.pageSize), (items, code) -> {
            if (listener != null) {
                listener.onPoiSearched(new PoiResult(query, items.subList(Math.min(from, items.size()), items.size())), code);
            }
        });
    }
}
