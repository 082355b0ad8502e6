/*
 * Holds a multi-article message and keeps its MultiImageTxtVo in step with the stored row, the
 * network message and a Parcel. The base class fills the shared fields each time; this class adds
 * the JSON of the articles.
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
 * Multi-article chat message (type 19). The MultiImageTxtVo is JSON in the extra text.
 */
public class MultiImageTxtMessage extends MessageVo {

    /**
     * Stays null when no non-empty extra was ever parsed.
     */
    public MultiImageTxtVo imageTxtVo;

    public MultiImageTxtMessage() {
    }

    @Override
    public void setGroupFromDb(GroupMessage groupMessage) {
        // The base class sets the shared fields, and handleMessage fills in the sender's name,
        // before the articles are parsed from the extra column.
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
        // With no articles this returns the base class's empty string; stored as the row's extra,
        // it parses back to a null imageTxtVo. The JSON ignores isToServer.
        if (imageTxtVo != null) {
            return JsonUtils.toJson(imageTxtVo);
        } else {
            return super.getExtraData(isToServer);
        }
    }

    @Override
    public void setFromNet(ImMessage imMessage) {
        super.setFromNet(imMessage);
        // Bytes are decoded with the platform's default charset.
        if (imMessage.getExtdata() != null) {
            handleExtra(new String(imMessage.getExtdata()));
        }
    }

    @Override
    public void handleExtra(String extra) {
        // A null or empty extra keeps the current imageTxtVo.
        if (!TextUtils.isEmpty(extra)) {
            // MultiMessageVo.getList also comes through here for each type 19 entry inside a
            // merged record, passing that entry's own extra.
            imageTxtVo = AppUtils.fromJson2(extra, MultiImageTxtVo.class);
        }
    }

    /**
     * Shadows the base CREATOR so that a Parcel holding this class is read back with its articles.
     */
    public static final Parcelable.Creator<MultiImageTxtMessage> CREATOR = new Parcelable.Creator<MultiImageTxtMessage>() {
        @Override
        public MultiImageTxtMessage createFromParcel(Parcel source) {
            return new MultiImageTxtMessage(source);
        }

        @Override
        public MultiImageTxtMessage[] newArray(int size) {
            return new MultiImageTxtMessage[size];
        }
    };

    public MultiImageTxtMessage(Parcel in) {
        // The base fields must come off the Parcel first, in the order the base writeToParcel put
        // them there.
        super(in);
        // MultiImageTxtVo is not parcelable: its JSON follows the base fields.
        handleExtra(in.readString());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // The string written here is the one the Parcel constructor reads after the base fields;
        // null means no articles.
        dest.writeString(imageTxtVo != null ? JsonUtils.toJson(imageTxtVo) : null);
    }
}
