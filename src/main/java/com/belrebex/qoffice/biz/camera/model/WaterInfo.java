package com.belrebex.qoffice.biz.camera.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * The watermark that a web page asks the camera to stamp on a photo: its lines and where it
 * goes (position 0 the top of the photo, any other value the bottom).
 */
public class WaterInfo implements Parcelable {
    private List<Item> list;
    private int position;

    public List<Item> getList() {
        return list;
    }

    public int getPosition() {
        return position;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(list);
        dest.writeInt(position);
    }

    public WaterInfo(Parcel in) {
        // Read in the order writeToParcel wrote.
        list = in.createTypedArrayList(Item.CREATOR);
        position = in.readInt();
    }

    public static final Creator<WaterInfo> CREATOR = new Creator<WaterInfo>() {
        @Override
        public WaterInfo createFromParcel(Parcel source) {
            return new WaterInfo(source);
        }

        @Override
        public WaterInfo[] newArray(int size) {
            return new WaterInfo[size];
        }
    };
}
