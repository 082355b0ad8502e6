package com.belrebex.qoffice.biz.im.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * A member of a chat group: who, the pinyin of the name (and its first letter) for the index,
 * and whether the member has logged in.
 */
public class GroupMemberVo implements Parcelable, Serializable {

    public String firstPinyin;
    public boolean isActive;
    public String name;
    public String phone;
    public String pinyin;
    public String uid;

    public GroupMemberVo() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(firstPinyin);
        dest.writeInt(isActive ? 1 : 0);
        dest.writeString(name);
        dest.writeString(phone);
        dest.writeString(pinyin);
        dest.writeString(uid);
    }

    public GroupMemberVo(Parcel in) {
        // Read in the order writeToParcel wrote.
        firstPinyin = in.readString();
        isActive = in.readInt() == 1;
        name = in.readString();
        phone = in.readString();
        pinyin = in.readString();
        uid = in.readString();
    }

    public static final Creator<GroupMemberVo> CREATOR = new Creator<GroupMemberVo>() {
        @Override
        public GroupMemberVo createFromParcel(Parcel source) {
            return new GroupMemberVo(source);
        }

        @Override
        public GroupMemberVo[] newArray(int size) {
            return new GroupMemberVo[size];
        }
    };
}
