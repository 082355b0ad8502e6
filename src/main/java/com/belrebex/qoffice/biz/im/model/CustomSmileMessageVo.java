/*
 * Carries a custom sticker chat message, with the sticker's size, url, GIF flag and icon id held
 * in a CustomSmileVo. That payload is JSON in the extra text. handleExtra parses it once the base
 * MessageVo has filled its fields from a database row, a network message or a parcel, and
 * getExtraData writes it back. With no payload, getExtraData returns the base class's extra and
 * the parcel carries a null string.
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
 * Custom sticker chat message (type 30). The CustomSmileVo is JSON in the extra text.
 */
public class CustomSmileMessageVo extends MessageVo {

    public CustomSmileVo customSmileVo;

    public CustomSmileMessageVo() {
    }

    @Override
    public void setGroupFromDb(GroupMessage groupMessage) {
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
        if (customSmileVo != null) {
            // The sticker's width and height travel inside this JSON, so whoever sizes the sticker
            // has to set them before the extra is built.
            return JsonUtils.toJson(customSmileVo);
        } else {
            return super.getExtraData(isToServer);
        }
    }

    @Override
    public void setFromNet(ImMessage imMessage) {
        super.setFromNet(imMessage);
        if (imMessage.getExtdata() != null) {
            // The bytes are decoded with the platform default charset, which is UTF-8 on Android.
            handleExtra(new String(imMessage.getExtdata()));
        }
    }

    @Override
    public void handleExtra(String extra) {
        // A null or empty extra keeps the current customSmileVo.
        if (!TextUtils.isEmpty(extra)) {
            customSmileVo = AppUtils.fromJson2(extra, CustomSmileVo.class);
        }
    }

    public static final Parcelable.Creator<CustomSmileMessageVo> CREATOR = new Parcelable.Creator<CustomSmileMessageVo>() {
        @Override
        public CustomSmileMessageVo createFromParcel(Parcel source) {
            return new CustomSmileMessageVo(source);
        }

        @Override
        public CustomSmileMessageVo[] newArray(int size) {
            return new CustomSmileMessageVo[size];
        }
    };

    public CustomSmileMessageVo(Parcel in) {
        // Reading must mirror writeToParcel: first the base fields, then the sticker JSON.
        super(in);
        // CustomSmileVo is not parcelable: its JSON follows the base fields.
        handleExtra(in.readString());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(customSmileVo != null ? JsonUtils.toJson(customSmileVo) : null);
    }
}
