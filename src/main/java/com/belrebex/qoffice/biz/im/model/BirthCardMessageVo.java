/*
 * Carries a birthday card or birthday wish and reuses PersonalCardVo as its payload in the extra
 * JSON. Loading from a group or single database row, from the network or from a parcel always lets
 * the base MessageVo fill its fields before handleExtra parses the card. getExtraData serialises
 * cardVo when it is present and otherwise returns what the base class produces; in the first case
 * isToServer is ignored.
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
 * Birthday card (type 41) and birthday wish (type 42): whose birthday it is, as a PersonalCardVo
 * in the extra text.
 */
public class BirthCardMessageVo extends MessageVo {

    public PersonalCardVo cardVo;

    public BirthCardMessageVo() {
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
        if (cardVo != null) {
            return JsonUtils.toJson(cardVo);
        } else {
            return super.getExtraData(isToServer);
        }
    }

    @Override
    public void setFromNet(ImMessage imMessage) {
        super.setFromNet(imMessage);
        if (imMessage.getExtdata() != null) {
            // The byte array is decoded with the platform default charset, which is UTF-8 on
            // Android.
            handleExtra(new String(imMessage.getExtdata()));
        }
    }

    @Override
    public void handleExtra(String extra) {
        // A null or empty extra keeps the current cardVo.
        if (!TextUtils.isEmpty(extra)) {
            // Each non-empty extra replaces cardVo as a whole; its fields are not merged with
            // those of an earlier card.
            cardVo = AppUtils.fromJson2(extra, PersonalCardVo.class);
        }
    }

    public static final Parcelable.Creator<BirthCardMessageVo> CREATOR = new Parcelable.Creator<BirthCardMessageVo>() {
        @Override
        public BirthCardMessageVo createFromParcel(Parcel source) {
            return new BirthCardMessageVo(source);
        }

        @Override
        public BirthCardMessageVo[] newArray(int size) {
            return new BirthCardMessageVo[size];
        }
    };

    public BirthCardMessageVo(Parcel in) {
        super(in);
        // PersonalCardVo is not parcelable: its JSON follows the base fields.
        handleExtra(in.readString());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // Writing null rather than skipping the string keeps the readString in the Parcel
        // constructor in step with this write.
        dest.writeString(cardVo != null ? JsonUtils.toJson(cardVo) : null);
    }
}
