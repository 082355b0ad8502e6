/*
 * Carries a step-count card's name, uid and url between Android components via Parcel. All three
 * are strings, written and read back in the order name, uid, url, and CREATOR is the entry point
 * Android uses to rebuild the object.
 */
package com.belrebex.qoffice.biz.im.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The step count card sent in a chat: whose steps and the page that shows them.
 */
public class StepVo implements Parcelable {

    private String name;
    private String uid;
    private String url;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * Leaves all three fields null; writeString accepts null and readString returns it, so an
     * empty card survives a round trip.
     */
    public StepVo() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Changing this order requires the same change in the Parcel constructor.
        dest.writeString(name);
        dest.writeString(uid);
        dest.writeString(url);
    }

    public StepVo(Parcel in) {
        // Read in the order writeToParcel wrote.
        name = in.readString();
        uid = in.readString();
        url = in.readString();
    }

    public static final Creator<StepVo> CREATOR = new Creator<StepVo>() {
        @Override
        public StepVo createFromParcel(Parcel source) {
            return new StepVo(source);
        }

        @Override
        public StepVo[] newArray(int size) {
            return new StepVo[size];
        }
    };
}
