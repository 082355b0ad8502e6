/*
 * Describes a vote posted in a chat and carries it across Android components as a Parcelable. It
 * holds the sender's name, the time as ready-to-show text and the vote id, which are written and
 * read back in that order. Because time is a String and not a timestamp, no formatting happens
 * here.
 */
package com.belrebex.qoffice.biz.im.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A vote sent in a chat: the vote, who sent it and its deadline as the chat shows it.
 */
public class ImVoteVo implements Parcelable {

    private String sendName;
    private String time;
    private long voteId;

    public String getSendName() {
        return sendName;
    }

    public String getTime() {
        return time;
    }

    public long getVoteId() {
        return voteId;
    }

    public ImVoteVo() {
    }

    /**
     * The fields have no setters, so apart from unparcelling, this constructor is the only way to
     * fill a vote.
     */
    public ImVoteVo(String sendName, String time, long voteId) {
        this.sendName = sendName;
        this.time = time;
        this.voteId = voteId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(sendName);
        dest.writeString(time);
        dest.writeLong(voteId);
    }

    public ImVoteVo(Parcel in) {
        // Read in the order writeToParcel wrote.
        sendName = in.readString();
        time = in.readString();
        voteId = in.readLong();
    }

    /**
     * CREATOR lets Android rebuild a vote through the Parcel constructor.
     */
    public static final Creator<ImVoteVo> CREATOR = new Creator<ImVoteVo>() {
        @Override
        public ImVoteVo createFromParcel(Parcel source) {
            return new ImVoteVo(source);
        }

        @Override
        public ImVoteVo[] newArray(int size) {
            return new ImVoteVo[size];
        }
    };
}
