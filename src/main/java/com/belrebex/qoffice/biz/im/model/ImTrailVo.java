/*
 * Holds one finished track record for a chat message: the record id, the start and end times and
 * addresses, a float distance and an int close type. Setters fill it and getters read it. It
 * crosses Android components as a Parcelable whose constructor reads the seven values back in
 * exactly the order writeToParcel writes them.
 */
package com.belrebex.qoffice.biz.im.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A track record shared in a chat: its times, places, distance and how it was closed.
 */
public class ImTrailVo implements Parcelable {

    private int closeType;
    /**
     * distance is a float, so writeFloat and readFloat keep it at single precision across the
     * Parcel.
     */
    private float distance;
    private String endAddress;
    private long endTime;
    private long recordId;
    private String startAddress;
    private long startTime;

    public int getCloseType() {
        return closeType;
    }

    public float getDistance() {
        return distance;
    }

    public String getEndAddress() {
        return endAddress;
    }

    public long getEndTime() {
        return endTime;
    }

    public long getRecordId() {
        return recordId;
    }

    public String getStartAddress() {
        return startAddress;
    }

    public long getStartTime() {
        return startTime;
    }

    public ImTrailVo() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order, closeType first and startTime last, is the layout the Parcel constructor
        // depends on. The types must match as well: reading a long where an int was written
        // misaligns every field after it.
        dest.writeInt(closeType);
        dest.writeFloat(distance);
        dest.writeString(endAddress);
        dest.writeLong(endTime);
        dest.writeLong(recordId);
        dest.writeString(startAddress);
        dest.writeLong(startTime);
    }

    public ImTrailVo(Parcel in) {
        // Read in the order writeToParcel wrote.
        closeType = in.readInt();
        distance = in.readFloat();
        endAddress = in.readString();
        endTime = in.readLong();
        recordId = in.readLong();
        startAddress = in.readString();
        startTime = in.readLong();
    }

    public void setRecordId(long recordId) {
        this.recordId = recordId;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public void setStartAddress(String startAddress) {
        this.startAddress = startAddress;
    }

    public void setEndAddress(String endAddress) {
        this.endAddress = endAddress;
    }

    public void setDistance(float distance) {
        this.distance = distance;
    }

    public void setCloseType(int closeType) {
        this.closeType = closeType;
    }

    /**
     * CREATOR lets Android rebuild the record through the Parcel constructor.
     */
    public static final Creator<ImTrailVo> CREATOR = new Creator<ImTrailVo>() {
        @Override
        public ImTrailVo createFromParcel(Parcel source) {
            return new ImTrailVo(source);
        }

        @Override
        public ImTrailVo[] newArray(int size) {
            return new ImTrailVo[size];
        }
    };
}
