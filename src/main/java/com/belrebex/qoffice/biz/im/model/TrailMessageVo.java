/*
 * Each load path runs the base setter first and then handleExtra: setGroupFromDb and
 * setSingleFromDb pass the row's extra text, and setFromNet passes the decoded extdata bytes.
 * getExtraData serializes mImTrailVo with JsonUtils when it is set and defers to the base
 * otherwise, so the JSON that is stored or sent mirrors what was parsed.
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
 * Chat message whose payload is an ImTrailVo, kept as JSON in the extra text and parcelled
 * after the base fields behind a presence flag.
 */
public class TrailMessageVo extends MessageVo {

    /**
     * Null until a non-empty extra is parsed. A null value selects the base getExtraData path and
     * writes a cleared parcel flag.
     */
    public ImTrailVo mImTrailVo;

    public TrailMessageVo() {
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
        // An empty or null extra is ignored, leaving mImTrailVo unchanged.
        if (!TextUtils.isEmpty(extra)) {
            mImTrailVo = AppUtils.fromJson2(extra, ImTrailVo.class);
        }
    }

    @Override
    public String getExtraData(boolean isToServer) {
        if (mImTrailVo != null) {
            return JsonUtils.toJson(mImTrailVo);
        } else {
            return super.getExtraData(isToServer);
        }
    }

    @Override
    public void setFromNet(ImMessage imMessage) {
        super.setFromNet(imMessage);
        // Without extdata the payload stays as it was. Otherwise the bytes are decoded with the
        // platform default charset.
        if (imMessage.getExtdata() != null) {
            handleExtra(new String(imMessage.getExtdata()));
        }
    }

    public static final Parcelable.Creator<TrailMessageVo> CREATOR = new Parcelable.Creator<TrailMessageVo>() {
        @Override
        public TrailMessageVo createFromParcel(Parcel source) {
            return new TrailMessageVo(source);
        }


        @Override
        public TrailMessageVo[] newArray(int size) {
            return new TrailMessageVo[size];
        }
    };


    public TrailMessageVo(Parcel in) {
        super(in);
        // The byte read here pairs with the writeByte in writeToParcel; a non-zero value means an
        // ImTrailVo follows the base fields.
        if (in.readByte() != 0) {
            mImTrailVo = new ImTrailVo(in);
        }

    }


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // A presence flag precedes the payload, so a missing mImTrailVo reads back as null.
        dest.writeByte((byte) (mImTrailVo != null ? 1 : 0));
        if (mImTrailVo != null) {
            mImTrailVo.writeToParcel(dest, flags);
        }
    }
}
