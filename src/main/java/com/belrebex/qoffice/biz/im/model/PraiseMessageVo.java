/*
 * Carries a chat message whose extra payload is a PraiseVo. Loading from either database row type
 * or from a network ImMessage first runs the base setter, then parses the extra JSON into
 * mPraiseVo through handleExtra. getExtraData turns the payload back into JSON, and falls back to
 * the base result when nothing was parsed. Parcelling appends a byte presence flag and the payload
 * after the base fields.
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

public class PraiseMessageVo extends MessageVo {

    /**
     * Null until a non-empty extra has been parsed. Its value decides both the JSON that
     * getExtraData returns and the parcel flag.
     */
    public PraiseVo mPraiseVo;

    public PraiseMessageVo() {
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
        // An empty or null extra leaves mPraiseVo as it was, so a payload parsed earlier is not
        // cleared.
        if (!TextUtils.isEmpty(extra)) {
            mPraiseVo = AppUtils.fromJson2(extra, PraiseVo.class);
        }
    }

    @Override
    public String getExtraData(boolean isToServer) {
        if (mPraiseVo != null) {
            return JsonUtils.toJson(mPraiseVo);
        } else {
            return super.getExtraData(isToServer);
        }
    }

    @Override
    public void setFromNet(ImMessage imMessage) {
        super.setFromNet(imMessage);
        if (imMessage.getExtdata() != null) {
            // The extdata bytes are decoded with the platform default charset before parsing.
            handleExtra(new String(imMessage.getExtdata()));
        }
    }

    public static final Parcelable.Creator<PraiseMessageVo> CREATOR = new Parcelable.Creator<PraiseMessageVo>() {
        @Override
        public PraiseMessageVo createFromParcel(Parcel source) {
            return new PraiseMessageVo(source);
        }


        @Override
        public PraiseMessageVo[] newArray(int size) {
            return new PraiseMessageVo[size];
        }
    };


    public PraiseMessageVo(Parcel in) {
        super(in);
        // The byte flag read here must match the writeByte in writeToParcel. Reading it as an int
        // would shift every later field.
        if (in.readByte() != 0) {
            mPraiseVo = new PraiseVo(in);
        }

    }


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // A presence flag precedes the payload, since mPraiseVo may be null.
        dest.writeByte((byte) (mPraiseVo != null ? 1 : 0));
        if (mPraiseVo != null) {
            mPraiseVo.writeToParcel(dest, flags);
        }
    }
}
