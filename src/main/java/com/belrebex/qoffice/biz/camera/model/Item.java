/*
 * Holds one watermark line's text and icon and carries them between components as a Parcelable.
 * The fields are only ever filled from a Parcel.
 */
package com.belrebex.qoffice.biz.camera.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A line of a photo's watermark: its text and its icon.
 */
public class Item implements Parcelable {
    private String data;
    private String icon;

    public String getData() {
        return data;
    }

    public String getIcon() {
        return icon;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes data before icon. Item(Parcel) must read in this order, or the two strings swap.
        dest.writeString(data);
        dest.writeString(icon);
    }

    public Item(Parcel in) {
        // Read in the order writeToParcel wrote.
        data = in.readString();
        icon = in.readString();
    }

    /**
     * Parcel uses this to rebuild Items, as WaterInfo does through createTypedArrayList.
     */
    public static final Creator<Item> CREATOR = new Creator<Item>() {
        @Override
        public Item createFromParcel(Parcel source) {
            return new Item(source);
        }

        @Override
        public Item[] newArray(int size) {
            return new Item[size];
        }
    };
}
