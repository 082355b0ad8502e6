/*
 * Holds an encrypted message as an EncMessage parsed from the extra JSON, so it can be stored and
 * parcelled unchanged. When it loads from the database, the base MessageVo fills its fields first
 * and the EncMessage is parsed after. getExtraData writes the EncMessage back when present, and
 * the parcel carries it as a JSON string after the base fields.
 */
package com.belrebex.qoffice.biz.im.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.belrebex.base.core.db.generator.GroupMessage;
import com.belrebex.base.core.db.generator.SingleMessage;
import com.belrebex.base.core.util.AppUtils;
import com.belrebex.component.helpers.JsonUtils;
import com.belrebex.protocol.msgstruct.EncMessage;

/**
 * A message encrypted with an organisation key (type 21), kept as it came until the key is at
 * hand; the conversation decrypts it when it loads it. The EncMessage is JSON in the extra text.
 */
public class EncMessageVo extends MessageVo {

    public EncMessage encVo;

    public EncMessageVo() {
        // A new instance is marked as type 21 and encrypted. The Parcel constructor does not call
        // this constructor, so there these values come from whatever super(in) restores.
        type = 21;
        isEnc = true;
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
        if (encVo != null) {
            return JsonUtils.toJson(encVo);
        } else {
            return super.getExtraData(isToServer);
        }
    }

    @Override
    public void handleExtra(String extra) {
        if (!TextUtils.isEmpty(extra)) {
            // Any non-empty extra replaces encVo; a null or empty extra keeps the current one.
            encVo = AppUtils.fromJson2(extra, EncMessage.class);
        }
    }

    public static final Parcelable.Creator<EncMessageVo> CREATOR = new Parcelable.Creator<EncMessageVo>() {
        @Override
        public EncMessageVo createFromParcel(Parcel source) {
            return new EncMessageVo(source);
        }

        @Override
        public EncMessageVo[] newArray(int size) {
            return new EncMessageVo[size];
        }
    };

    public EncMessageVo(Parcel in) {
        super(in);
        handleExtra(in.readString());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(encVo != null ? JsonUtils.toJson(encVo) : null);
    }
}
