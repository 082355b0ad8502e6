/*
 * Carries a text chat message whose extra payload is a TextVo. The database and network setters
 * run the base setter and then parse the extra JSON into textVo. getExtraData serializes it back
 * or defers to the base. Parcelling writes a byte presence flag and the TextVo after the base
 * fields.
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

public class TextMessageVo extends MessageVo {

    public TextVo textVo;

    public TextMessageVo() {
    }

    @Override
    public void setSingleFromDb(SingleMessage singleMessage) {
        super.setSingleFromDb(singleMessage);
        handleExtra(singleMessage.getExtra());
    }

    @Override
    public void setGroupFromDb(GroupMessage groupMessage) {
        super.setGroupFromDb(groupMessage);
        handleExtra(groupMessage.getExtra());
    }

    @Override
    public String getExtraData(boolean isToServer) {
        if (textVo != null) {
            return JsonUtils.toJson(textVo);
        } else {
            return super.getExtraData(isToServer);
        }
    }

    @Override
    public void handleExtra(String extra) {
        // Any Throwable from parsing is swallowed, so bad extra text leaves textVo at its previous
        // value instead of failing the load.
        try {
            if (!TextUtils.isEmpty(extra)) {
                textVo = AppUtils.fromJson2(extra, TextVo.class);
            }
        } catch (Throwable throwable) {
            // malformed extra data is ignored
        }
    }

    @Override
    public void setFromNet(ImMessage imMessage) {
        super.setFromNet(imMessage);
        // The extdata bytes decode with the platform default charset. With no extdata, textVo is
        // left unchanged.
        if (imMessage.getExtdata() != null) {
            handleExtra(new String(imMessage.getExtdata()));
        }
    }

    public static final Parcelable.Creator<TextMessageVo> CREATOR = new Parcelable.Creator<TextMessageVo>() {
        @Override
        public TextMessageVo createFromParcel(Parcel source) {
            return new TextMessageVo(source);
        }


        @Override
        public TextMessageVo[] newArray(int size) {
            return new TextMessageVo[size];
        }
    };


    public TextMessageVo(Parcel in) {
        super(in);
        // This byte flag pairs with the writeByte in writeToParcel; a non-zero value means a
        // TextVo follows the base fields.
        if (in.readByte() != 0) {
            textVo = new TextVo(in);
        }
    }


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeByte((byte) (textVo != null ? 1 : 0));
        if (textVo != null) {
            textVo.writeToParcel(dest, flags);
        }
    }

}
