package com.belrebex.qoffice.biz.im.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A vote sent in a chat: the vote, who sent it and when.
 */
public class ImVoteVo implements Parcelable {

    private String sendName;
    private long time;
    private long voteId;

    public String getSendName() {
        return sendName;
    }

    public long getTime() {
        return time;
    }

    public long getVoteId() {
        return voteId;
    }

    public ImVoteVo() {
    }

    public ImVoteVo(String sendName, long time, long voteId) {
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
        dest.writeLong(time);
        dest.writeLong(voteId);
    }

    public ImVoteVo(Parcel in) {
        // Read in the order writeToParcel wrote.
        sendName = in.readString();
        time = in.readLong();
        voteId = in.readLong();
    }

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
