/*
 * Extends MessageVo with a shared-mail payload held as a MailVo. Whether the message is loaded
 * from a group or single database row, a network message or a Parcel, the base fields are set
 * first and then handleExtra parses the JSON extra. getExtraData and writeToParcel turn the
 * payload back into JSON, and a null string in the parcel means no mail.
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
 * Shared mail chat message (type 16). The MailVo is JSON in the extra text.
 */
public class MailMessageVo extends MessageVo {

    /**
     * mMailVo stays null until an extra is parsed, and both getExtraData and writeToParcel check
     * for that case.
     */
    public MailVo mMailVo;

    public MailMessageVo() {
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
        // Without a mail, the superclass's extra data is returned instead.
        if (mMailVo != null) {
            return JsonUtils.toJson(mMailVo);
        } else {
            return super.getExtraData(isToServer);
        }
    }

    @Override
    public void setFromNet(ImMessage imMessage) {
        super.setFromNet(imMessage);
        if (imMessage.getExtdata() != null) {
            handleExtra(new String(imMessage.getExtdata()));
        }
    }

    @Override
    public void handleExtra(String extra) {
        // A null or empty extra keeps the current mMailVo.
        if (!TextUtils.isEmpty(extra)) {
            mMailVo = AppUtils.fromJson2(extra, MailVo.class);
        }
    }

    public static final Parcelable.Creator<MailMessageVo> CREATOR = new Parcelable.Creator<MailMessageVo>() {
        @Override
        public MailMessageVo createFromParcel(Parcel source) {
            return new MailMessageVo(source);
        }

        @Override
        public MailMessageVo[] newArray(int size) {
            return new MailMessageVo[size];
        }
    };

    public MailMessageVo(Parcel in) {
        super(in);
        // MailVo is not parcelable: its JSON follows the base fields.
        handleExtra(in.readString());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // Writing null instead of skipping the string keeps the parcel layout fixed, because the
        // constructor reads this string in every case.
        dest.writeString(mMailVo != null ? JsonUtils.toJson(mMailVo) : null);
    }
}
