/*
 * Carries the quoted message of a reply between Android components via Parcel. writeToParcel
 * writes content, name, time and uid in that order, and the Parcel constructor, reached through
 * CREATOR, reads them back in the same order, so the two must change together.
 */
package com.belrebex.qoffice.biz.im.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The message that a text message quotes: who wrote it, when, and its text.
 */
public class ReplyVo implements Parcelable {

    private String content;
    private String name;
    /**
     * A long, so it goes through writeLong and readLong rather than the int calls.
     */
    private long time;
    private String uid;

    public String getContent() {
        return content;
    }

    public String getName() {
        return name;
    }

    public long getTime() {
        return time;
    }

    public String getUid() {
        return uid;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    /**
     * Leaves all strings null and time 0; writeString accepts null and readString returns it, so
     * an empty reply survives a parcel round trip.
     */
    public ReplyVo() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(content);
        dest.writeString(name);
        dest.writeLong(time);
        dest.writeString(uid);
    }

    public ReplyVo(Parcel in) {
        // Read in the order writeToParcel wrote.
        content = in.readString();
        name = in.readString();
        time = in.readLong();
        uid = in.readString();
    }

    /**
     * Android uses this field to rebuild ReplyVo objects and arrays from a Parcel.
     */
    public static final Creator<ReplyVo> CREATOR = new Creator<ReplyVo>() {
        @Override
        public ReplyVo createFromParcel(Parcel source) {
            return new ReplyVo(source);
        }

        @Override
        public ReplyVo[] newArray(int size) {
            return new ReplyVo[size];
        }
    };
}
