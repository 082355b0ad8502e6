/*
 * Carries a chat message whose extra payload is a VedioVo. Database rows and network messages go
 * through the base setter and then handleExtra, which parses the extra JSON into vedioVo.
 * getExtraData picks its serializer by destination: AppUtils.toJsonExposed for the server and
 * JsonUtils.toJson otherwise, falling back to the base when vedioVo is null. Parcelling writes an
 * int flag and the payload after the base fields.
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

public class VedioMessageVo extends MessageVo {

    public VedioVo vedioVo;

    public VedioMessageVo() {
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
        if (vedioVo != null) {
            // With vedioVo set, isToServer true yields AppUtils.toJsonExposed output and false
            // yields JsonUtils.toJson output, so the server and local forms can differ.
            if (isToServer) {
                return AppUtils.toJsonExposed(vedioVo);
            } else {
                return JsonUtils.toJson(vedioVo);
            }

        } else {
            return super.getExtraData(isToServer);
        }
    }

    @Override
    public void setFromNet(ImMessage imMessage) {
        super.setFromNet(imMessage);
        // A message without extdata keeps the current vedioVo. Otherwise the bytes decode with the
        // platform default charset.
        if (imMessage != null && imMessage.getExtdata() != null) {
            handleExtra(new String(imMessage.getExtdata()));
        }
    }

    @Override
    public void handleExtra(String extra) {
        // Empty extra text is skipped, so vedioVo keeps its earlier value.
        if (!TextUtils.isEmpty(extra)) {
            vedioVo = AppUtils.fromJson2(extra, VedioVo.class);
        }
    }

    public static final Parcelable.Creator<VedioMessageVo> CREATOR = new Parcelable.Creator<VedioMessageVo>() {
        @Override
        public VedioMessageVo createFromParcel(Parcel source) {
            return new VedioMessageVo(source);
        }


        @Override
        public VedioMessageVo[] newArray(int size) {
            return new VedioMessageVo[size];
        }
    };


    public VedioMessageVo(Parcel in) {
        super(in);
        // The payload is read only when the presence flag is set, pairing with the
        // conditional write below.
        if (in.readInt() != 0) {
            vedioVo = new VedioVo(in);
        }
    }


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // A null payload writes only a cleared flag, so the reader leaves vedioVo null.
        dest.writeInt(vedioVo != null ? 1 : 0);
        if (vedioVo != null) {
            vedioVo.writeToParcel(dest, flags);
        }
    }
}
