/*
 * Carries a voice chat message whose AudioVo (path, url, length, wave and played flag) lives as
 * JSON in the extra text. On every load path (database, network or parcel), the base MessageVo
 * reads its own fields first, and handleExtra then parses the payload. Marking the recording
 * played through audio.setRead changes only the object; getExtraData must be called again to get
 * JSON that records it.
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
 * Voice chat message (type 3). The AudioVo is JSON in the extra text.
 */
public class AudioMessageVo extends MessageVo {

    public AudioVo audio;

    public AudioMessageVo() {
    }

    /** Whether the recording has been played. */
    public boolean isRead() {
        // A message with no parsed payload counts as unplayed.
        return audio != null && audio.isRead();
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
        if (audio != null) {
            return JsonUtils.toJson(audio);
        } else {
            return super.getExtraData(isToServer);
        }
    }

    @Override
    public void setFromNet(ImMessage imMessage) {
        super.setFromNet(imMessage);
        if (imMessage.getExtdata() != null) {
            // A null extdata skips parsing entirely and leaves audio as it was.
            handleExtra(new String(imMessage.getExtdata()));
        }
    }

    @Override
    public void handleExtra(String extra) {
        // A null or empty extra keeps the current audio.
        if (!TextUtils.isEmpty(extra)) {
            audio = AppUtils.fromJson2(extra, AudioVo.class);
        }
    }

    public static final Parcelable.Creator<AudioMessageVo> CREATOR = new Parcelable.Creator<AudioMessageVo>() {
        @Override
        public AudioMessageVo createFromParcel(Parcel source) {
            return new AudioMessageVo(source);
        }

        @Override
        public AudioMessageVo[] newArray(int size) {
            return new AudioMessageVo[size];
        }
    };

    public AudioMessageVo(Parcel in) {
        // super(in) must run first, because the JSON string follows the base fields in the order
        // that writeToParcel writes them.
        super(in);
        // AudioVo is not parcelable: its JSON follows the base fields.
        handleExtra(in.readString());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(audio != null ? JsonUtils.toJson(audio) : null);
    }
}
