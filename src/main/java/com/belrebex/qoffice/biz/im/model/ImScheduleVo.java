/*
 * Carries a schedule shared in a chat as mutable fields and passes it between Android components
 * through a Parcel. writeToParcel and the Parcel constructor work as a pair over eleven values in
 * one fixed order. The string list and the int array are written with writeStringList and
 * writeIntArray and read back with createStringArrayList and createIntArray, which build new
 * collections. A new field has to go in at the same position in both methods.
 */
package com.belrebex.qoffice.biz.im.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * A schedule (meeting, reminder ...) shared in a chat: its kind (bizName) and colour, title and
 * lines, who created it and when, its voice note and the action that opens it.
 */
public class ImScheduleVo implements Parcelable {

    private String action;
    private String audioUrl;
    private String bizName;
    private String color;
    /**
     * content holds the schedule's text lines. After a trip through a Parcel it comes back as a
     * new ArrayList, or as null if null was written.
     */
    private List<String> content;
    private int duration;
    private String name;
    private long time;
    private String title;
    private String uid;
    /**
     * voice is an int array that, like content, may be null and stays null across the Parcel.
     * getVoice and setVoice hand out and keep the array itself, not a copy.
     */
    private int[] voice;

    public String getAction() {
        return action;
    }

    public String getAudioUrl() {
        return audioUrl;
    }

    public String getBizName() {
        return bizName;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public List<String> getContent() {
        return content;
    }

    public void setContent(List<String> content) {
        this.content = content;
    }

    public int getDuration() {
        return duration;
    }

    public String getName() {
        return name;
    }

    public long getTime() {
        return time;
    }

    public String getTitle() {
        return title;
    }

    public String getUid() {
        return uid;
    }

    public int[] getVoice() {
        return voice;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public void setAudioUrl(String audioUrl) {
        this.audioUrl = audioUrl;
    }

    public void setBizName(String bizName) {
        this.bizName = bizName;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setVoice(int[] voice) {
        this.voice = voice;
    }

    public ImScheduleVo() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(action);
        dest.writeString(audioUrl);
        dest.writeString(bizName);
        dest.writeString(color);
        dest.writeStringList(content);
        dest.writeInt(duration);
        dest.writeString(name);
        dest.writeLong(time);
        dest.writeString(title);
        dest.writeString(uid);
        // writeIntArray writes the length first, or -1 for null, so createIntArray can rebuild an
        // array of the right size or return null.
        dest.writeIntArray(voice);
    }

    public ImScheduleVo(Parcel in) {
        // Read in the order writeToParcel wrote.
        action = in.readString();
        audioUrl = in.readString();
        bizName = in.readString();
        color = in.readString();
        content = in.createStringArrayList();
        duration = in.readInt();
        name = in.readString();
        time = in.readLong();
        title = in.readString();
        uid = in.readString();
        voice = in.createIntArray();
    }

    /**
     * CREATOR is the static field the Parcelable contract requires. newArray only allocates an
     * empty array of the requested size.
     */
    public static final Creator<ImScheduleVo> CREATOR = new Creator<ImScheduleVo>() {
        @Override
        public ImScheduleVo createFromParcel(Parcel source) {
            return new ImScheduleVo(source);
        }

        @Override
        public ImScheduleVo[] newArray(int size) {
            return new ImScheduleVo[size];
        }
    };
}
