/*
 * Carries a sticker's data between Android components via Parcel. The two md5 values are set only
 * through the constructor, while percent and size have setters and isAnimate is a public field.
 * writeToParcel and the Parcel constructor handle the five fields in the same order, with
 * isAnimate first.
 */
package com.belrebex.qoffice.biz.im.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A sticker sent in a chat: its md5 (and the GIF's), its size and whether it is animated.
 */
public class SmileVo implements Parcelable {

    public boolean isAnimate;
    private String gifMd5;
    private String md5;
    private int percent;
    private int size;

    public String getGifMd5() {
        return gifMd5;
    }

    public String getMd5() {
        return md5;
    }

    public int getPercent() {
        return percent;
    }

    public int getSize() {
        return size;
    }

    public void setPercent(int percent) {
        this.percent = percent;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public SmileVo() {
    }

    /**
     * Leaves isAnimate false and percent and size 0 until they are set.
     */
    public SmileVo(String md5, String gifMd5) {
        this.md5 = md5;
        this.gifMd5 = gifMd5;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // isAnimate is written as 1 or 0, and the reader treats only 1 as true.
        dest.writeInt(isAnimate ? 1 : 0);
        dest.writeString(gifMd5);
        dest.writeString(md5);
        dest.writeInt(percent);
        dest.writeInt(size);
    }

    public SmileVo(Parcel in) {
        // Read in the order writeToParcel wrote.
        isAnimate = in.readInt() == 1;
        gifMd5 = in.readString();
        md5 = in.readString();
        percent = in.readInt();
        size = in.readInt();
    }

    /**
     * Android uses this field to rebuild SmileVo objects and arrays from a Parcel.
     */
    public static final Creator<SmileVo> CREATOR = new Creator<SmileVo>() {
        @Override
        public SmileVo createFromParcel(Parcel source) {
            return new SmileVo(source);
        }

        @Override
        public SmileVo[] newArray(int size) {
            return new SmileVo[size];
        }
    };
}
