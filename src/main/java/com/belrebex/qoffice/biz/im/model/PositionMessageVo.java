/*
 * Keeps a location message's PositionVo in step with the message's extra text, whichever way the
 * message is built. Rows from the group or single tables and messages from the network first fill
 * the base fields through super, then pass their extra to handleExtra, which parses it as JSON
 * into positionVo. getExtraData turns positionVo back into JSON. Parcelling writes the base fields
 * and then the JSON, and the Parcel constructor reads them in that same order.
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
 * Location chat message (type 26). The PositionVo is JSON in the extra text.
 */
public class PositionMessageVo extends MessageVo {

    public PositionVo positionVo;

    public PositionMessageVo() {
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
        // With a positionVo the same JSON is returned whether or not isToServer is set; without
        // one, MessageVo decides the extra.
        if (positionVo != null) {
            return JsonUtils.toJson(positionVo);
        } else {
            return super.getExtraData(isToServer);
        }
    }

    @Override
    public void setFromNet(ImMessage imMessage) {
        super.setFromNet(imMessage);
        if (imMessage.getExtdata() != null) {
            // The network extra arrives as bytes, and new String decodes them with the platform
            // default charset.
            handleExtra(new String(imMessage.getExtdata()));
        }
    }

    @Override
    public void handleExtra(String extra) {
        // A null or empty extra keeps the current positionVo.
        if (!TextUtils.isEmpty(extra)) {
            // Replaces any earlier positionVo with the parsed one.
            positionVo = AppUtils.fromJson2(extra, PositionVo.class);
        }
    }

    public static final Parcelable.Creator<PositionMessageVo> CREATOR = new Parcelable.Creator<PositionMessageVo>() {
        @Override
        public PositionMessageVo createFromParcel(Parcel source) {
            return new PositionMessageVo(source);
        }

        @Override
        public PositionMessageVo[] newArray(int size) {
            return new PositionMessageVo[size];
        }
    };

    public PositionMessageVo(Parcel in) {
        super(in);
        // PositionVo is not parcelable: its JSON follows the base fields.
        handleExtra(in.readString());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // A null positionVo writes a null string, which handleExtra skips on read, so positionVo
        // comes back null.
        dest.writeString(positionVo != null ? JsonUtils.toJson(positionVo) : null);
    }
}
