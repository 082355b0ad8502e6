/*
 * Carries a traffic bonus chat message; its BonusVo holds only the gift detail id. The payload
 * travels as JSON in the extra text. handleExtra parses it after the base MessageVo has restored
 * its fields from a database row, a network message or a parcel. The parcel holds that JSON as one
 * trailing string, which writeToParcel writes in the same order the Parcel constructor reads it.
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
 * Traffic bonus chat message (type 28). The BonusVo is JSON in the extra text.
 */
public class BonusMessageVo extends MessageVo {

    public BonusVo bonus;

    public BonusMessageVo() {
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
        // While a payload is present, the database and the server get the same JSON; isToServer
        // reaches only the base class.
        if (bonus != null) {
            return JsonUtils.toJson(bonus);
        } else {
            return super.getExtraData(isToServer);
        }
    }

    @Override
    public void setFromNet(ImMessage imMessage) {
        super.setFromNet(imMessage);
        if (imMessage.getExtdata() != null) {
            handleExtra(new String(imMessage.getExtdata()));
        }
    }

    @Override
    public void handleExtra(String extra) {
        // A null or empty extra keeps the current bonus.
        if (!TextUtils.isEmpty(extra)) {
            bonus = AppUtils.fromJson2(extra, BonusVo.class);
        }
    }

    public static final Parcelable.Creator<BonusMessageVo> CREATOR = new Parcelable.Creator<BonusMessageVo>() {
        @Override
        public BonusMessageVo createFromParcel(Parcel source) {
            return new BonusMessageVo(source);
        }

        @Override
        public BonusMessageVo[] newArray(int size) {
            return new BonusMessageVo[size];
        }
    };

    public BonusMessageVo(Parcel in) {
        // Base fields come first in the parcel, so super(in) must run before the payload string is
        // read.
        super(in);
        // BonusVo is not parcelable: its JSON follows the base fields.
        handleExtra(in.readString());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(bonus != null ? JsonUtils.toJson(bonus) : null);
    }
}
