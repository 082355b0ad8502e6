/*
 * Holds a message from an open account and carries its AppMsgVo payload between the stored row,
 * the network message and a Parcel. The base class fills the shared fields first, and this class
 * then reads or writes the payload's JSON. MessageVo.getMessageVo(int) has no case that returns
 * this class, so entries in a merged record never come back as one.
 */
package com.belrebex.qoffice.biz.im.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.belrebex.base.core.db.generator.GroupMessage;
import com.belrebex.base.core.db.generator.SingleMessage;
import com.belrebex.base.core.util.AppUtils;
import com.belrebex.component.helpers.JsonUtils;
import com.belrebex.protocol.msgstruct.ImMessage;

/**
 * A message an open account sends: its notice card and the action it opens, as an AppMsgVo in
 * the extra text.
 */
public class OpenMessageVo extends MessageVo {

    /**
     * Null until an extra with text has been parsed.
     */
    public AppMsgVo openVo;

    public OpenMessageVo() {
    }

    @Override
    public void setGroupFromDb(GroupMessage groupMessage) {
        // The base class sets the shared columns and looks up the sender's name first; the payload
        // is parsed afterwards.
        super.setGroupFromDb(groupMessage);
        handleExtra(groupMessage.getExtra());
    }

    @Override
    public void setSingleFromDb(SingleMessage singleMessage) {
        super.setSingleFromDb(singleMessage);
        handleExtra(singleMessage.getExtra());
    }

    @Override
    public String getExtraData(boolean isToServer) {
        // The JSON is built from the current openVo and is the same for storing and sending.
        if (openVo != null) {
            return JsonUtils.toJson(openVo);
        } else {
            return super.getExtraData(isToServer);
        }
    }

    @Override
    public void setFromNet(ImMessage imMessage) {
        super.setFromNet(imMessage);
        // A message with no extra bytes keeps its payload; bytes are decoded with the default
        // charset.
        if (imMessage.getExtdata() != null) {
            handleExtra(new String(imMessage.getExtdata()));
        }
    }

    @Override
    public void handleExtra(String extra) {
        // A null or empty extra keeps the current openVo.
        if (!TextUtils.isEmpty(extra)) {
            openVo = AppUtils.fromJson2(extra, AppMsgVo.class);
        }
    }

    /**
     * Shadows the base CREATOR so that a parcelled OpenMessageVo is rebuilt by the constructor
     * that reads its payload.
     */
    public static final Parcelable.Creator<OpenMessageVo> CREATOR = new Parcelable.Creator<OpenMessageVo>() {
        @Override
        public OpenMessageVo createFromParcel(Parcel source) {
            return new OpenMessageVo(source);
        }

        @Override
        public OpenMessageVo[] newArray(int size) {
            return new OpenMessageVo[size];
        }
    };

    public OpenMessageVo(Parcel in) {
        // The order of reads follows writeToParcel: the base fields, then the JSON string or null.
        super(in);
        // AppMsgVo is not parcelable: its JSON follows the base fields.
        handleExtra(in.readString());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // A null payload is written as null, and handleExtra skips it on the way back.
        dest.writeString(openVo != null ? JsonUtils.toJson(openVo) : null);
    }
}
