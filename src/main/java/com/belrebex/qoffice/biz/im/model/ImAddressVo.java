/*
 * Holds a picked map place as plain fields with getters and setters, and moves it between Android
 * components as a Parcelable. The Parcel constructor reads the five values in the same order and
 * with the same types that writeToParcel writes them, latitude and longitude first.
 */
package com.belrebex.qoffice.biz.im.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A place picked on the map: its position, name, street address and the radius in metres around
 * it (a location red packet's range).
 */
public class ImAddressVo implements Parcelable {

    private double latitude;
    private double longitude;
    private String title;
    private String detail;
    /**
     * scope is 0 until it is set, and setScope takes any int as given, including negative values.
     */
    private int scope;

    public ImAddressVo() {
    }

    /**
     * The constructor is protected, so outside code rebuilds an instance from a parcel through
     * CREATOR. Reordering these reads without changing writeToParcel the same way would shift
     * every value into the wrong field.
     */
    protected ImAddressVo(Parcel in) {
        latitude = in.readDouble();
        longitude = in.readDouble();
        title = in.readString();
        detail = in.readString();
        scope = in.readInt();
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

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDetail() {
        return detail;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public int getScope() {
        return scope;
    }

    public void setScope(int scope) {
        this.scope = scope;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeDouble(latitude);
        dest.writeDouble(longitude);
        dest.writeString(title);
        dest.writeString(detail);
        dest.writeInt(scope);
    }

    /**
     * CREATOR is the static field Android looks up by name to rebuild the object from a Parcel.
     */
    public static final Creator<ImAddressVo> CREATOR = new Creator<ImAddressVo>() {
        @Override
        public ImAddressVo createFromParcel(Parcel source) {
            return new ImAddressVo(source);
        }

        @Override
        public ImAddressVo[] newArray(int size) {
            return new ImAddressVo[size];
        }
    };
}
