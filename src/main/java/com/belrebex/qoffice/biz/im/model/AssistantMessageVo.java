/*
 * Carries an assistant link card message and parses its AssistantVo out of the extra JSON after
 * the base MessageVo has read its own fields. A group or single database row, a network message
 * and a parcel all end in handleExtra, so any change to how the payload is read belongs there.
 * When assistantVo is null, getExtraData defers to the base class's extra text instead of writing
 * JSON.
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
 * Assistant (link card) chat message (types 8, 10 and 11). The AssistantVo is JSON in the extra
 * text.
 */
public class AssistantMessageVo extends MessageVo {

    public AssistantVo assistantVo;

    public AssistantMessageVo() {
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
        if (assistantVo != null) {
            return JsonUtils.toJson(assistantVo);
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
        // A null or empty extra keeps the current assistantVo.
        if (!TextUtils.isEmpty(extra)) {
            // A non-empty extra always replaces the payload outright with whatever fromJson2
            // returns; fields are never merged with an earlier AssistantVo.
            assistantVo = AppUtils.fromJson2(extra, AssistantVo.class);
        }
    }

    public static final Parcelable.Creator<AssistantMessageVo> CREATOR = new Parcelable.Creator<AssistantMessageVo>() {
        @Override
        public AssistantMessageVo createFromParcel(Parcel source) {
            return new AssistantMessageVo(source);
        }

        @Override
        public AssistantMessageVo[] newArray(int size) {
            return new AssistantMessageVo[size];
        }
    };

    public AssistantMessageVo(Parcel in) {
        super(in);
        // AssistantVo is not parcelable: its JSON follows the base fields.
        handleExtra(in.readString());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // Writing null keeps the parcel layout fixed; on reading, that null passes through
        // handleExtra and leaves assistantVo null.
        dest.writeString(assistantVo != null ? JsonUtils.toJson(assistantVo) : null);
    }
}
