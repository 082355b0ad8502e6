/*
 * Holds one picture's data and moves it between Android components via Parcel; Serializable also
 * lets the object be written with Java serialization. writeToParcel writes the eight fields in a
 * fixed order, and the Parcel constructor, reached through CREATOR, reads them back in that same
 * order. Adding or reordering a field therefore means changing both methods together. The two
 * flags travel as ints.
 */
package com.belrebex.qoffice.biz.im.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * A picture of a chat message or a preview: its local path, its URL on the file server, the
 * path of the original before compression, its size and whether it is a GIF or sent as the
 * original.
 */
public class PictureVo implements Parcelable, Serializable {
    private String path;
    private String url;
    private String originPath;
    private int width;
    private int height;
    /**
     * Written with writeLong and read with readLong, so sizes beyond the int range survive the
     * round trip.
     */
    private long size;
    private boolean isGif;
    private boolean isOrigin;

    public PictureVo() {
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getOriginPath() {
        return originPath;
    }

    public void setOriginPath(String originPath) {
        this.originPath = originPath;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public boolean isGif() {
        return isGif;
    }

    public void setIsGif(boolean isGif) {
        this.isGif = isGif;
    }

    public boolean isOrigin() {
        return isOrigin;
    }

    public void setIsOrigin(boolean isOrigin) {
        this.isOrigin = isOrigin;
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(path);
        dest.writeString(url);
        dest.writeString(originPath);
        dest.writeInt(width);
        dest.writeInt(height);
        dest.writeLong(size);
        // Booleans go as 1 for true and 0 for false, and the reader treats only 1 as true, so
        // isGif true writes 1 and reads back true.
        dest.writeInt(isGif ? 1 : 0);
        dest.writeInt(isOrigin ? 1 : 0);
    }

    public PictureVo(Parcel in) {
        // Read in the order writeToParcel wrote.
        path = in.readString();
        url = in.readString();
        originPath = in.readString();
        width = in.readInt();
        height = in.readInt();
        size = in.readLong();
        isGif = in.readInt() == 1;
        isOrigin = in.readInt() == 1;
    }

    /**
     * Android looks up this static field by name to rebuild PictureVo objects and arrays from a
     * Parcel, so it must stay public, static, final and named CREATOR.
     */
    public static final Creator<PictureVo> CREATOR = new Creator<PictureVo>() {
        @Override
        public PictureVo createFromParcel(Parcel source) {
            return new PictureVo(source);
        }

        @Override
        public PictureVo[] newArray(int size) {
            return new PictureVo[size];
        }
    };
}
