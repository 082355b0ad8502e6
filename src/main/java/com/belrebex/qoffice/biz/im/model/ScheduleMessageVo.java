/*
 * Carries a chat message whose extra payload is an ImScheduleVo. Database rows and network
 * messages reach scheduleVo through the base setter followed by handleExtra, which parses the
 * extra JSON. getExtraData reverses this and falls back to the base result when scheduleVo is
 * null. Parcelling writes the base fields first, then an int flag and the payload.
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

public class ScheduleMessageVo extends MessageVo {

    /**
     * Stays null when no non-empty extra has been parsed, which selects the base path in
     * getExtraData.
     */
    public ImScheduleVo scheduleVo;

    public ScheduleMessageVo() {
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
        if (scheduleVo != null) {
            return JsonUtils.toJson(scheduleVo);
        } else {
            return super.getExtraData(isToServer);
        }
    }

    @Override
    public void setFromNet(ImMessage imMessage) {
        super.setFromNet(imMessage);
        // A message without extdata keeps any scheduleVo already set. Otherwise the bytes are
        // decoded with the platform default charset.
        if (imMessage != null && imMessage.getExtdata() != null) {
            handleExtra(new String(imMessage.getExtdata()));
        }
    }

    @Override
    public void handleExtra(String extra) {
        // Empty or null extra text is skipped rather than parsed, leaving scheduleVo as it was.
        if (!TextUtils.isEmpty(extra)) {
            scheduleVo = AppUtils.fromJson2(extra, ImScheduleVo.class);
        }
    }

    public static final Parcelable.Creator<ScheduleMessageVo> CREATOR = new Parcelable.Creator<ScheduleMessageVo>() {
        @Override
        public ScheduleMessageVo createFromParcel(Parcel source) {
            return new ScheduleMessageVo(source);
        }


        @Override
        public ScheduleMessageVo[] newArray(int size) {
            return new ScheduleMessageVo[size];
        }
    };


    public ScheduleMessageVo(Parcel in) {
        // Base fields must be read first, since writeToParcel writes them before the flag.
        super(in);
        // The payload is read only if the presence flag is set. This pairs with writeToParcel,
        // which writes a cleared flag and no payload for a null one.
        if (in.readInt() != 0) {
            scheduleVo = new ImScheduleVo(in);
        }
    }


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // Only a cleared flag is written for a null payload, so the reader leaves scheduleVo null.
        dest.writeInt(scheduleVo != null ? 1 : 0);
        if (scheduleVo != null) {
            scheduleVo.writeToParcel(dest, flags);
        }
    }
}
