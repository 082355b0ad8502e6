/*
 * Extends MessageVo with a picture payload that moves through three paths. Database rows and
 * network messages supply it as JSON text, which handleExtra parses. getExtraData turns it back
 * into JSON for storage or sending. The Parcel pair carries it as a nested PictureVo placed after
 * the base fields. Each loader calls the superclass first and then parses the extra.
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
 * Picture chat message (type 2). The PictureVo is JSON in the extra text and is parcelled
 * only when present.
 */
public class ImageMessageVo extends MessageVo {

    public PictureVo picture;

    public ImageMessageVo() {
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
        // With no picture set, the method falls back to the superclass's extra data, and
        // isToServer is only used by that call.
        if (picture != null) {
            return JsonUtils.toJson(picture);
        } else {
            return super.getExtraData(isToServer);
        }
    }

    @Override
    public void setFromNet(ImMessage imMessage) {
        super.setFromNet(imMessage);
        if (imMessage.getExtdata() != null) {
            // The extdata bytes are turned into a String with the platform's default charset
            // before parsing.
            handleExtra(new String(imMessage.getExtdata()));
        }
    }

    @Override
    public void handleExtra(String extra) {
        // A null or empty extra keeps the current picture.
        if (!TextUtils.isEmpty(extra)) {
            picture = AppUtils.fromJson2(extra, PictureVo.class);
        }
    }

    public static final Parcelable.Creator<ImageMessageVo> CREATOR = new Parcelable.Creator<ImageMessageVo>() {
        @Override
        public ImageMessageVo createFromParcel(Parcel source) {
            return new ImageMessageVo(source);
        }

        @Override
        public ImageMessageVo[] newArray(int size) {
            return new ImageMessageVo[size];
        }
    };

    public ImageMessageVo(Parcel in) {
        super(in);
        // A flag after the base fields tells whether the payload follows.
        if (in.readInt() != 0) {
            picture = new PictureVo(in);
        }
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // The 1 or 0 flag is written even when there is no picture, because the Parcel constructor
        // reads this int every time before deciding whether to read a PictureVo.
        dest.writeInt(picture != null ? 1 : 0);
        if (picture != null) {
            picture.writeToParcel(dest, flags);
        }
    }
}
