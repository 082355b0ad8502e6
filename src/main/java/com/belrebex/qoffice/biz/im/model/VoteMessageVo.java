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
 * Chat message whose payload is an ImVoteVo, kept as JSON in the extra text and parcelled after
 * the base fields behind a presence flag.
 */
public class VoteMessageVo extends MessageVo {

    public ImVoteVo imVoteVo;

    public VoteMessageVo() {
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
    public void handleExtra(String extra) {
        // A null or empty extra keeps the current imVoteVo.
        if (!TextUtils.isEmpty(extra)) {
            imVoteVo = AppUtils.fromJson2(extra, ImVoteVo.class);
        }
    }


    @Override
    public String getExtraData(boolean isToServer) {
        if (imVoteVo != null) {
            // With no payload, the base class supplies the extra text.
            return JsonUtils.toJson(imVoteVo);
        } else {
            return super.getExtraData(isToServer);
        }
    }


    @Override
    public void setFromNet(ImMessage imMessage) {
        super.setFromNet(imMessage);
        if (imMessage.getExtdata() != null) {
            // Decoded with the platform default charset, which is UTF-8 on Android.
            handleExtra(new String(imMessage.getExtdata()));
        }
    }

    public static final Parcelable.Creator<VoteMessageVo> CREATOR = new Parcelable.Creator<VoteMessageVo>() {
        @Override
        public VoteMessageVo createFromParcel(Parcel source) {
            return new VoteMessageVo(source);
        }


        @Override
        public VoteMessageVo[] newArray(int size) {
            return new VoteMessageVo[size];
        }
    };


    public VoteMessageVo(Parcel in) {
        // Base fields, then a presence flag and the vote payload, in the same order writeToParcel uses.
        super(in);
        if (in.readByte() != 0) {
            imVoteVo = new ImVoteVo(in);
        }
    }


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // A presence flag precedes the payload, since imVoteVo may be null.
        dest.writeByte(imVoteVo != null ? (byte) 1 : (byte) 0);
        if (imVoteVo != null) {
            imVoteVo.writeToParcel(dest, flags);
        }
    }
}
