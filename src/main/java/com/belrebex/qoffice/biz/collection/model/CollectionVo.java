package com.belrebex.qoffice.biz.collection.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.belrebex.base.core.util.AppUtils;
import com.belrebex.component.helpers.JsonUtils;
import com.belrebex.qoffice.biz.im.model.AssistantVo;
import com.belrebex.qoffice.biz.im.model.AudioVo;
import com.belrebex.qoffice.biz.im.model.PictureVo;
import com.belrebex.qoffice.biz.im.model.PositionVo;
import com.belrebex.qoffice.biz.im.model.VedioVo;

/**
 * A collected (favourite) item: who and where it came from, when it was collected, and what it
 * is. contentType is the chat message type it was collected from (1 text, 2 picture, 3 voice,
 * 8 and 10 assistant, 26 position, 31 chat record, 35 video), and content its payload as stored:
 * the text, or the payload as JSON. A payload set on the object is written into content, and
 * one read from the store is parsed from content when it is first asked for.
 */
public class CollectionVo implements Parcelable {
    private String uniqueId;
    private String uid;
    private int uidType;
    private String name;
    private long collectTime;
    private int contentType;
    private String content;

    private String textVo;
    private PictureVo pictureVo;
    private AudioVo audioVo;
    private AssistantVo assistantVo;
    private PositionVo positionVo;
    private VedioVo vedioVo;

    public CollectionVo() {
    }

    public String getUniqueId() {
        return uniqueId;
    }

    public void setUniqueId(String uniqueId) {
        this.uniqueId = uniqueId;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public int getUidType() {
        return uidType;
    }

    public void setUidType(int uidType) {
        this.uidType = uidType;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public long getCollectTime() {
        return collectTime;
    }

    public void setCollectTime(long collectTime) {
        this.collectTime = collectTime;
    }

    public int getContentType() {
        return contentType;
    }

    public void setContentType(int contentType) {
        this.contentType = contentType;
    }

    /** The stored payload: as set, else made from the payload object that was set. */
    public String getContent() {
        if (content == null) {
            if (textVo != null) {
                content = textVo;
            } else {
                Object payload = pictureVo != null ? pictureVo : audioVo != null ? audioVo
                        : assistantVo != null ? assistantVo : positionVo != null ? positionVo : vedioVo;
                if (payload != null) {
                    content = JsonUtils.toJson(payload);
                }
            }
        }
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getTextVo() {
        if (textVo == null && contentType == 1) {
            textVo = content;
        }
        return textVo;
    }

    public void setTextVo(String textVo) {
        this.textVo = textVo;
    }

    public PictureVo getPictureVo() {
        if (pictureVo == null && contentType == 2) {
            pictureVo = parse(PictureVo.class);
        }
        return pictureVo;
    }

    public void setPictureVo(PictureVo pictureVo) {
        this.pictureVo = pictureVo;
    }

    public AudioVo getAudioVo() {
        if (audioVo == null && contentType == 3) {
            audioVo = parse(AudioVo.class);
        }
        return audioVo;
    }

    public void setAudioVo(AudioVo audioVo) {
        this.audioVo = audioVo;
    }

    public AssistantVo getAssistantVo() {
        if (assistantVo == null && (contentType == 8 || contentType == 10)) {
            assistantVo = parse(AssistantVo.class);
        }
        return assistantVo;
    }

    public void setAssistantVo(AssistantVo assistantVo) {
        this.assistantVo = assistantVo;
    }

    public PositionVo getPositionVo() {
        if (positionVo == null && contentType == 26) {
            positionVo = parse(PositionVo.class);
        }
        return positionVo;
    }

    public void setPositionVo(PositionVo positionVo) {
        this.positionVo = positionVo;
    }

    public VedioVo getVedioVo() {
        if (vedioVo == null && contentType == 35) {
            vedioVo = parse(VedioVo.class);
        }
        return vedioVo;
    }

    public void setVedioVo(VedioVo vedioVo) {
        this.vedioVo = vedioVo;
    }

    private <T> T parse(Class<T> type) {
        return TextUtils.isEmpty(content) ? null : AppUtils.fromJson2(content, type);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The payload travels as content and is parsed again on the other side.
        dest.writeString(uniqueId);
        dest.writeString(uid);
        dest.writeInt(uidType);
        dest.writeString(name);
        dest.writeLong(collectTime);
        dest.writeInt(contentType);
        dest.writeString(getContent());
    }

    public CollectionVo(Parcel in) {
        // Read in the order writeToParcel wrote.
        uniqueId = in.readString();
        uid = in.readString();
        uidType = in.readInt();
        name = in.readString();
        collectTime = in.readLong();
        contentType = in.readInt();
        content = in.readString();
    }

    public static final Creator<CollectionVo> CREATOR = new Creator<CollectionVo>() {
        @Override
        public CollectionVo createFromParcel(Parcel source) {
            return new CollectionVo(source);
        }

        @Override
        public CollectionVo[] newArray(int size) {
            return new CollectionVo[size];
        }
    };
}
