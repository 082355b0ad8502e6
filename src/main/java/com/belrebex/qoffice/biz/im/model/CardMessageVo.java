/*
 * Carries a business card chat message whose CardVo names the card and its organisation. Every
 * loading path (a group or single database row, the network or a parcel) calls the base MessageVo
 * first and then runs handleExtra on the extra JSON, so cardVo is filled only after the base
 * fields. For sending, setting cardVo directly is enough, because getExtraData serialises it
 * whenever it is non-null.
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
 * Business card chat message (type 7). The CardVo is JSON in the extra text.
 */
public class CardMessageVo extends MessageVo {

    public CardVo cardVo;

    public CardMessageVo() {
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
            // The bytes become text with the platform default charset, which is UTF-8 on Android;
            // without extdata the card stays as it was.
            handleExtra(new String(imMessage.getExtdata()));
        }
    }

    @Override
    public void handleExtra(String extra) {
        // A null or empty extra keeps the current cardVo.
        if (!TextUtils.isEmpty(extra)) {
            // A parse replaces cardVo as a whole, so the card id and the organisation name always
            // come from the same extra.
            cardVo = AppUtils.fromJson2(extra, CardVo.class);
        }
    }

    public static final Parcelable.Creator<CardMessageVo> CREATOR = new Parcelable.Creator<CardMessageVo>() {
        @Override
        public CardMessageVo createFromParcel(Parcel source) {
            return new CardMessageVo(source);
        }

        @Override
        public CardMessageVo[] newArray(int size) {
            return new CardMessageVo[size];
        }
    };

    public CardMessageVo(Parcel in) {
        super(in);
        // CardVo is not parcelable: its JSON follows the base fields.
        handleExtra(in.readString());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // Null is written when there is no card, so the string slot is always present for the
        // Parcel constructor to read.
        dest.writeString(cardVo != null ? JsonUtils.toJson(cardVo) : null);
    }
}
