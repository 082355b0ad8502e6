/*
 * Carries a shared mail in public, mutable fields and moves it through a Parcel. The Parcel
 * constructor and writeToParcel both follow one fixed order, ending with the list of pictures.
 */
package com.belrebex.base.core.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * A mail that is shared into a chat: the key it is known by, its sender, body, subject, preview
 * and time sent, and the pictures of its body as files. It travels between screens as a
 * Parcelable.
 */
public class MailShareVO implements Parcelable {

    public String emailKey;
    public String fromName;
    public String fromAddress;
    public String body;
    public String subject;
    public String preview;
    public long sendTime;
    public ArrayList<DiskVo> images;

    /**
     * Leaves images null; a caller sets the public list afterwards when the mail has pictures.
     */
    public MailShareVO(String emailKey, String fromName, String fromAddress, String body, String subject, String preview,
                       long sendTime) {
        this.emailKey = emailKey;
        this.fromName = fromName;
        this.fromAddress = fromAddress;
        this.body = body;
        this.subject = subject;
        this.preview = preview;
        this.sendTime = sendTime;
    }

    protected MailShareVO(Parcel in) {
        emailKey = in.readString();
        fromName = in.readString();
        fromAddress = in.readString();
        body = in.readString();
        subject = in.readString();
        preview = in.readString();
        sendTime = in.readLong();
        // createTypedArrayList rebuilds each entry with DiskVo.CREATOR and returns null when a
        // null list was written, so a null images list stays null after the trip.
        images = in.createTypedArrayList(DiskVo.CREATOR);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(emailKey);
        dest.writeString(fromName);
        dest.writeString(fromAddress);
        dest.writeString(body);
        dest.writeString(subject);
        dest.writeString(preview);
        dest.writeLong(sendTime);
        // Must stay last to match the read order. Each DiskVo in the list is written through its
        // own writeToParcel.
        dest.writeTypedList(images);
    }

    /**
     * Lets a Parcel or Intent extras rebuild MailShareVO objects by this field's name.
     */
    public static final Creator<MailShareVO> CREATOR = new Creator<MailShareVO>() {
        @Override
        public MailShareVO createFromParcel(Parcel in) {
            return new MailShareVO(in);
        }

        @Override
        public MailShareVO[] newArray(int size) {
            return new MailShareVO[size];
        }
    };
}
