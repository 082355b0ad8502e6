/*
 * Stand-in for the AMap search SDK (com.amap.api.services, not served by any registry; its
 * web service cannot be had here). Searches hand on to the host's android.location.Geocoder.
 */
package com.amap.api.services.core;

import android.os.Parcel;
import android.os.Parcelable;

/** A place: id, name (title), address line (snippet) and point. */
public class PoiItem implements Parcelable {

    public static final Creator<PoiItem> CREATOR = new Creator<PoiItem>() {
        @Override
        public PoiItem createFromParcel(Parcel in) {
            return new PoiItem(in.readString(), new LatLonPoint(in.readDouble(), in.readDouble()), in.readString(), in.readString());
        }

        @Override
        public PoiItem[] newArray(int size) {
            return new PoiItem[size];
        }
    };

    private final String poiId;
    private final LatLonPoint point;
    private final String title;
    private final String snippet;

    public PoiItem(String poiId, LatLonPoint point, String title, String snippet) {
        this.poiId = poiId;
        this.point = point;
        this.title = title;
        this.snippet = snippet;
    }

    public String getPoiId() {
        return poiId;
    }

    public LatLonPoint getLatLonPoint() {
        return point;
    }

    public String getTitle() {
        return title;
    }

    public String getSnippet() {
        return snippet;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(poiId);
        dest.writeDouble(point.getLatitude());
        dest.writeDouble(point.getLongitude());
        dest.writeString(title);
        dest.writeString(snippet);
    }
}
