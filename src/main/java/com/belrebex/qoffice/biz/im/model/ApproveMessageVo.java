/*
 * Carries an approval notice chat message and keeps its ApproveVo in step with the extra text that
 * the base MessageVo holds. Each way of filling the message (a database row, a network message or
 * a parcel) lets the base class read its own fields first and then hands the extra JSON to
 * handleExtra. getExtraData turns the payload back into JSON, so a change made to approveVo, such
 * as its state, reaches whatever next stores or sends the extra text.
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
 * Approval notice chat message. The ApproveVo is JSON in the extra text.
 */
public class ApproveMessageVo extends MessageVo {

    public ApproveVo approveVo;

    public ApproveMessageVo() {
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
        // isToServer matters only in the fallback: while a payload is present, the database and
        // the server get the same JSON.
        if (approveVo != null) {
            return JsonUtils.toJson(approveVo);
        } else {
            return super.getExtraData(isToServer);
        }
    }

    @Override
    public void setFromNet(ImMessage imMessage) {
        super.setFromNet(imMessage);
        // The raw bytes are decoded with the platform default charset, which is UTF-8 on Android;
        // a null extdata leaves approveVo as it was.
        if (imMessage.getExtdata() != null) {
            handleExtra(new String(imMessage.getExtdata()));
        }
    }

    @Override
    public void handleExtra(String extra) {
        // A null or empty extra keeps the current approveVo.
        if (!TextUtils.isEmpty(extra)) {
            approveVo = AppUtils.fromJson2(extra, ApproveVo.class);
        }
    }

    public static final Parcelable.Creator<ApproveMessageVo> CREATOR = new Parcelable.Creator<ApproveMessageVo>() {
        @Override
        public ApproveMessageVo createFromParcel(Parcel source) {
            return new ApproveMessageVo(source);
        }

        @Override
        public ApproveMessageVo[] newArray(int size) {
            return new ApproveMessageVo[size];
        }
    };

    public ApproveMessageVo(Parcel in) {
        super(in);
        // ApproveVo is not parcelable: its JSON follows the base fields.
        handleExtra(in.readString());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(approveVo != null ? JsonUtils.toJson(approveVo) : null);
    }
}
