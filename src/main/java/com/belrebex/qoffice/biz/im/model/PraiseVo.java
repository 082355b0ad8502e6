/*
 * Carries a like's details between Android components via Parcel. There are no setters, so within
 * this class only the Parcel constructor assigns the fields.
 */
package com.belrebex.qoffice.biz.im.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A like sent in a chat: who liked, and the action that opens what was liked.
 */
public class PraiseVo implements Parcelable {

    private String action;
    private String fromName;
    private long fromUid;

    public String getAction() {
        return action;
    }

    public String getFromName() {
        return fromName;
    }

    public long getFromUid() {
        return fromUid;
    }

    public PraiseVo() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order is action, fromName, fromUid; the Parcel constructor must read in the same
        // order, or values would land in the wrong fields.
        dest.writeString(action);
        dest.writeString(fromName);
        dest.writeLong(fromUid);
    }

    public PraiseVo(Parcel in) {
        // Read in the order writeToParcel wrote.
        action = in.readString();
        fromName = in.readString();
        fromUid = in.readLong();
    }

    /**
     * Android uses this field to rebuild PraiseVo objects and arrays from a Parcel.
     */
    public static final Creator<PraiseVo> CREATOR = new Creator<PraiseVo>() {
        @Override
        public PraiseVo createFromParcel(Parcel source) {
            return new PraiseVo(source);
        }

        @Override
        public PraiseVo[] newArray(int size) {
            return new PraiseVo[size];
        }
    };
}
