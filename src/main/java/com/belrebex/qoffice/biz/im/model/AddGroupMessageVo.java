/*
 * Carries a joined-group notice whose AddGroupVo payload travels as JSON text. Every way in, a
 * group or single database row, a network ImMessage or a Parcel, first fills the base fields and
 * then hands the extra text to handleExtra, which parses it. Every way out, getExtraData and
 * writeToParcel, turns addGroupVo back into JSON. Without a payload, getExtraData falls back to
 * the base class's extra.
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
 * Joined-group notice chat message. The AddGroupVo is JSON in the extra text.
 */
public class AddGroupMessageVo extends MessageVo {

    /**
     * Stays null until a non-empty extra has been parsed.
     */
    public AddGroupVo addGroupVo;

    public AddGroupMessageVo() {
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
        if (addGroupVo != null) {
            return JsonUtils.toJson(addGroupVo);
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
        // A null or empty extra keeps the current addGroupVo.
        if (!TextUtils.isEmpty(extra)) {
            // A parsed payload replaces the previous one entirely.
            addGroupVo = AppUtils.fromJson2(extra, AddGroupVo.class);
        }
    }

    /**
     * Parcelable needs this CREATOR to rebuild the message from a Parcel.
     */
    public static final Parcelable.Creator<AddGroupMessageVo> CREATOR = new Parcelable.Creator<AddGroupMessageVo>() {
        @Override
        public AddGroupMessageVo createFromParcel(Parcel source) {
            return new AddGroupMessageVo(source);
        }

        @Override
        public AddGroupMessageVo[] newArray(int size) {
            return new AddGroupMessageVo[size];
        }
    };

    public AddGroupMessageVo(Parcel in) {
        // The base fields must be read before the payload string, in the same order writeToParcel
        // writes them.
        super(in);
        // AddGroupVo is not parcelable: its JSON follows the base fields.
        handleExtra(in.readString());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // A missing payload is written as null, which readString gives back as null and
        // handleExtra then ignores.
        dest.writeString(addGroupVo != null ? JsonUtils.toJson(addGroupVo) : null);
    }
}
