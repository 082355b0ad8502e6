/*
 * Carries a video's data both through Parcel and through JSON. For Parcel, all eight fields, local
 * paths included, go out and come back in the same order. The @Expose marks matter only to a Gson
 * built to honour them: such a Gson writes and reads duration, height, pictureUrl, vedioUrl, width
 * and size and leaves picturePath and vedioPath out. A plain Gson ignores the marks and handles
 * every field.
 */
package com.belrebex.qoffice.biz.im.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

/**
 * A video sent in a chat: its local and remote paths, its cover picture, size and duration. The
 * server's copy holds the exposed fields only: the local paths stay on this phone.
 */
public class VedioVo implements Parcelable, Serializable {

    /**
     * Stored as an int, although its setter takes a long.
     */
    @Expose
    private int duration;
    @Expose
    private int height;
    private String picturePath;
    @Expose
    private String pictureUrl;
    private String vedioPath;
    @Expose
    private String vedioUrl;
    @Expose
    private int width;
    @Expose
    private long size;

    public int getDuration() {
        return duration;
    }

    public int getHeight() {
        return height;
    }

    public String getPicturePath() {
        return picturePath;
    }

    public void setPicturePath(String picturePath) {
        this.picturePath = picturePath;
    }

    public String getPictureUrl() {
        return pictureUrl;
    }

    public void setPictureUrl(String pictureUrl) {
        this.pictureUrl = pictureUrl;
    }

    public String getVedioPath() {
        return vedioPath;
    }

    public String getVedioUrl() {
        return vedioUrl;
    }

    public void setVedioUrl(String vedioUrl) {
        this.vedioUrl = vedioUrl;
    }

    public int getWidth() {
        return width;
    }

    /**
     * The cast keeps the low 32 bits: 3,000,000,000 becomes -1,294,967,296, while values up to
     * 2,147,483,647 are kept as they are.
     */
    public void setDuration(long duration) {
        this.duration = (int) duration;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setVedioPath(String vedioPath) {
        this.vedioPath = vedioPath;
    }

    /**
     * The size of the video file in bytes.
     */
    public void setSize(long size) {
        this.size = size;
    }

    public VedioVo() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(duration);
        dest.writeInt(height);
        dest.writeString(picturePath);
        dest.writeString(pictureUrl);
        dest.writeString(vedioPath);
        dest.writeString(vedioUrl);
        dest.writeInt(width);
        // size goes last as a long, matching the readLong at the end of the Parcel constructor.
        dest.writeLong(size);
    }

    public VedioVo(Parcel in) {
        // Read in the order writeToParcel wrote.
        duration = in.readInt();
        height = in.readInt();
        picturePath = in.readString();
        pictureUrl = in.readString();
        vedioPath = in.readString();
        vedioUrl = in.readString();
        width = in.readInt();
        size = in.readLong();
    }

    /**
     * Android uses this field to rebuild VedioVo objects and arrays from a Parcel.
     */
    public static final Creator<VedioVo> CREATOR = new Creator<VedioVo>() {
        @Override
        public VedioVo createFromParcel(Parcel source) {
            return new VedioVo(source);
        }

        @Override
        public VedioVo[] newArray(int size) {
            return new VedioVo[size];
        }
    };
}
