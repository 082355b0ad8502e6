/*
 * Holds a reply target, the atList and atNameList string lists, the atAll flag and revoke details,
 * with plain accessors and Parcelable support. Only reply, atList, atAll and atNameList cross the
 * parcel, so revokeTime and revokeText come back as 0 and null after unparcelling.
 */
package com.belrebex.qoffice.biz.im.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class TextVo implements Parcelable {

    private ReplyVo reply;
    private List<String> atList;
    private List<String> atNameList;
    private boolean atAll;
    private long revokeTime;
    private String revokeText;

    public TextVo() {
    }

    public ReplyVo getReply() {
        return reply;
    }

    public void setReply(ReplyVo reply) {
        this.reply = reply;
    }

    public List<String> getAtList() {
        return atList;
    }

    public void setAtList(List<String> atList) {
        this.atList = atList;
    }

    public List<String> getAtNameList() {
        return atNameList;
    }

    public void setAtNameList(List<String> atNameList) {
        this.atNameList = atNameList;
    }

    public boolean isAtAll() {
        return atAll;
    }

    public void setAtAll(boolean atAll) {
        this.atAll = atAll;
    }

    public long getRevokeTime() {
        return revokeTime;
    }

    public void setRevokeTime(long time) {
        this.revokeTime = time;
    }

    public String getRevokeText() {
        return revokeText;
    }

    public void setRevokeText(String text) {
        this.revokeText = text;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The reply is guarded by an int flag that the reader compares with 1. Fields then follow
        // in the order reply, atList, atAll, atNameList, which the Parcel constructor repeats
        // exactly.
        dest.writeInt(reply != null ? 1 : 0);
        if (reply != null) {
            reply.writeToParcel(dest, flags);
        }
        // string lists are always written so that createStringArrayList reads them back in order
        dest.writeStringList(atList);
        dest.writeInt(atAll ? 1 : 0);
        dest.writeStringList(atNameList);
    }

    public static final Creator<TextVo> CREATOR = new Creator<TextVo>() {
        @Override
        public TextVo createFromParcel(Parcel source) {
            return new TextVo(source);
        }


        @Override
        public TextVo[] newArray(int size) {
            return new TextVo[size];
        }
    };


    public TextVo(Parcel in) {
        // Any flag other than 1 gives a null reply, so a ReplyVo is read only when writeToParcel
        // wrote one.
        reply = in.readInt() == 1 ? new ReplyVo(in) : null;
        atList = in.createStringArrayList();
        atAll = in.readInt() == 1;
        atNameList = in.createStringArrayList();
    }
}
