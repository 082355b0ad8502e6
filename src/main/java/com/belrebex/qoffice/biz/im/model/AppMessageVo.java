/*
 * Carries an application notice whose AppMsgVo payload travels as JSON text. Every way in, a group
 * or single database row, a network ImMessage or a Parcel, first fills the base fields and then
 * hands the extra text to handleExtra, which parses it. Every way out, getExtraData and
 * writeToParcel, turns appMsgVo back into JSON. Without a payload, getExtraData falls back to the
 * base class's extra.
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
 * Application notice chat message (type 18). The AppMsgVo is JSON in the extra text.
 */
public class AppMessageVo extends MessageVo {

    /**
     * Stays null until a non-empty extra has been parsed.
     */
    public AppMsgVo appMsgVo;

    public AppMessageVo() {
    }

    @Override
    public void setGroupFromDb(GroupMessage groupMessage) {
        super.setGroupFromDb(groupMessage);
        // The base fields are read first; only then is the payload parsed from the row's extra.
        handleExtra(groupMessage.getExtra());
    }

    @Override
    public void setSingleFromDb(SingleMessage singleMessage) {
        super.setSingleFromDb(singleMessage);
        handleExtra(singleMessage.getExtra());
    }

    @Override
    public String getExtraData(boolean isToServer) {
        if (appMsgVo != null) {
            return JsonUtils.toJson(appMsgVo);
        } else {
            return super.getExtraData(isToServer);
        }
    }

    @Override
    public void setFromNet(ImMessage imMessage) {
        super.setFromNet(imMessage);
        // Null extdata keeps the current payload; the bytes are decoded with the platform's
        // default charset.
        if (imMessage.getExtdata() != null) {
            handleExtra(new String(imMessage.getExtdata()));
        }
    }

    @Override
    public void handleExtra(String extra) {
        // A null or empty extra keeps the current appMsgVo.
        if (!TextUtils.isEmpty(extra)) {
            // A parsed payload replaces the previous one entirely.
            appMsgVo = AppUtils.fromJson2(extra, AppMsgVo.class);
        }
    }

    /**
     * Parcelable needs this CREATOR to rebuild the message from a Parcel.
     */
    public static final Parcelable.Creator<AppMessageVo> CREATOR = new Parcelable.Creator<AppMessageVo>() {
        @Override
        public AppMessageVo createFromParcel(Parcel source) {
            return new AppMessageVo(source);
        }

        @Override
        public AppMessageVo[] newArray(int size) {
            return new AppMessageVo[size];
        }
    };

    public AppMessageVo(Parcel in) {
        // The base fields must be read before the payload string, in the same order writeToParcel
        // writes them.
        super(in);
        // AppMsgVo is not parcelable: its JSON follows the base fields.
        handleExtra(in.readString());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // A missing payload is written as null, which readString returns as null and handleExtra
        // ignores.
        dest.writeString(appMsgVo != null ? JsonUtils.toJson(appMsgVo) : null);
    }
}
