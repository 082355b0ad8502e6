/*
 * Extends MessageVo with a work-log payload kept as a LogVo. Database rows, network messages and
 * Parcels each supply the payload as JSON text, which handleExtra parses after the base fields are
 * set. getExtraData and writeToParcel turn it back into JSON. No presence flag is parcelled; a
 * null string stands for no log.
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
 * Work log chat message (type 22). The LogVo is JSON in the extra text.
 */
public class LogMessageVo extends MessageVo {

    public LogVo logVo;

    public LogMessageVo() {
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
        // Falls back to the superclass's extra data when no log is attached.
        if (logVo != null) {
            return JsonUtils.toJson(logVo);
        } else {
            return super.getExtraData(isToServer);
        }
    }

    @Override
    public void setFromNet(ImMessage imMessage) {
        super.setFromNet(imMessage);
        if (imMessage.getExtdata() != null) {
            // The extdata bytes are decoded with the platform's default charset.
            handleExtra(new String(imMessage.getExtdata()));
        }
    }

    @Override
    public void handleExtra(String extra) {
        // A null or empty extra keeps the current logVo.
        if (!TextUtils.isEmpty(extra)) {
            // Whatever fromJson2 returns replaces logVo outright, so a later extra overwrites the
            // earlier log.
            logVo = AppUtils.fromJson2(extra, LogVo.class);
        }
    }

    public static final Parcelable.Creator<LogMessageVo> CREATOR = new Parcelable.Creator<LogMessageVo>() {
        @Override
        public LogMessageVo createFromParcel(Parcel source) {
            return new LogMessageVo(source);
        }

        @Override
        public LogMessageVo[] newArray(int size) {
            return new LogMessageVo[size];
        }
    };

    public LogMessageVo(Parcel in) {
        super(in);
        // LogVo is not parcelable: its JSON follows the base fields.
        handleExtra(in.readString());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // A null string written here is read back by the Parcel constructor, where handleExtra
        // skips it and logVo stays null.
        dest.writeString(logVo != null ? JsonUtils.toJson(logVo) : null);
    }
}
