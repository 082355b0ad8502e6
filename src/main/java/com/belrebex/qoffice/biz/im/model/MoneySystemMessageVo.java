/*
 * Holds a money system notice and carries its MoneySystemVo payload between the three forms a
 * message takes: the database row, the network message and a Parcel. In each case the base class
 * handles the shared fields first, and this class then reads or writes the payload as JSON. The
 * payload is serialized from the live object, so whatever is stored or parcelled is its state at
 * that moment.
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
 * Money system notice: a title, description and amount with key-value lines and an action to
 * open. The MoneySystemVo is JSON in the extra text.
 */
public class MoneySystemMessageVo extends MessageVo {

    /**
     * Null until some extra with text has been parsed; while it stays null, rows get the base
     * class's empty extra.
     */
    public MoneySystemVo systemVo;

    public MoneySystemMessageVo() {
    }

    @Override
    public void setGroupFromDb(GroupMessage groupMessage) {
        // The shared columns, and the contact name lookup in handleMessage, are done first; only
        // then is the payload parsed from the extra column.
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
        if (systemVo != null) {
            // The same JSON is stored and sent whatever isToServer says.
            return JsonUtils.toJson(systemVo);
        } else {
            return super.getExtraData(isToServer);
        }
    }

    @Override
    public void setFromNet(ImMessage imMessage) {
        super.setFromNet(imMessage);
        // A network message without extra bytes leaves the payload as it was; the bytes become
        // text in the platform's default charset.
        if (imMessage.getExtdata() != null) {
            handleExtra(new String(imMessage.getExtdata()));
        }
    }

    @Override
    public void handleExtra(String extra) {
        // A null or empty extra keeps the current systemVo.
        if (!TextUtils.isEmpty(extra)) {
            systemVo = AppUtils.fromJson2(extra, MoneySystemVo.class);
        }
    }

    /**
     * Declared again here so that unparcelling this class runs the constructor that also reads the
     * payload string.
     */
    public static final Parcelable.Creator<MoneySystemMessageVo> CREATOR = new Parcelable.Creator<MoneySystemMessageVo>() {
        @Override
        public MoneySystemMessageVo createFromParcel(Parcel source) {
            return new MoneySystemMessageVo(source);
        }

        @Override
        public MoneySystemMessageVo[] newArray(int size) {
            return new MoneySystemMessageVo[size];
        }
    };

    public MoneySystemMessageVo(Parcel in) {
        // Reads must mirror writeToParcel: first the base fields, then one string.
        super(in);
        // MoneySystemVo is not parcelable: its JSON follows the base fields.
        handleExtra(in.readString());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // With no payload this writes null rather than the empty extra; handleExtra skips both on
        // the way back, so systemVo stays null.
        dest.writeString(systemVo != null ? JsonUtils.toJson(systemVo) : null);
    }
}
