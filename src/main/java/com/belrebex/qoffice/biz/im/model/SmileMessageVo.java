/*
 * Carries a chat message whose extra payload is a SmileVo. The database and network setters call
 * the base setter and then handleExtra, which parses the JSON into smileVo and clears its
 * isAnimate flag. getExtraData serializes smileVo back, or defers to the base when it is null.
 * Parcelling puts an int presence flag and the payload after the base fields.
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

public class SmileMessageVo extends MessageVo {

    public SmileVo smileVo;

    public SmileMessageVo() {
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
        if (smileVo != null) {
            return JsonUtils.toJson(smileVo);
        } else {
            return super.getExtraData(isToServer);
        }
    }

    @Override
    public void setFromNet(ImMessage imMessage) {
        super.setFromNet(imMessage);
        // Without extdata the current smileVo is kept. Otherwise the bytes are decoded with the
        // platform default charset and parsed.
        if (imMessage != null && imMessage.getExtdata() != null) {
            handleExtra(new String(imMessage.getExtdata()));
        }
    }

    @Override
    public void handleExtra(String extra) {
        // Empty extra text is skipped, so smileVo keeps its earlier value.
        if (!TextUtils.isEmpty(extra)) {
            smileVo = AppUtils.fromJson2(extra, SmileVo.class);
            // The null check covers a parse that yields no object. Any smile built here starts
            // with isAnimate false, whatever the JSON held.
            if (smileVo != null) {
                smileVo.isAnimate = false;
            }
        }
    }

    public static final Parcelable.Creator<SmileMessageVo> CREATOR = new Parcelable.Creator<SmileMessageVo>() {
        @Override
        public SmileMessageVo createFromParcel(Parcel source) {
            return new SmileMessageVo(source);
        }


        @Override
        public SmileMessageVo[] newArray(int size) {
            return new SmileMessageVo[size];
        }
    };


    public SmileMessageVo(Parcel in) {
        // Base fields are read before the flag because writeToParcel writes them first.
        super(in);
        // Reads the payload only when the presence flag is set, matching the conditional write
        // below.
        if (in.readInt() != 0) {
            smileVo = new SmileVo(in);
        }
    }


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // A null payload writes only a cleared flag, and the reader then leaves smileVo null.
        dest.writeInt(smileVo != null ? 1 : 0);
        if (smileVo != null) {
            smileVo.writeToParcel(dest, flags);
        }
    }
}
