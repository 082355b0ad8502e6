/*
 * Carries one message between screens for forwarding or sending: its type code, text, bida flag
 * and one typed payload. initExtra fills it from a stored message's type, text and extra text and
 * picks the payload field by type code, so a caller reading it back uses the getter that matches
 * getType. Parcelling goes through JSON: writeToParcel writes the whole object as one string and
 * CREATOR parses it back, falling back to an empty instance when parsing yields null.
 */
package com.belrebex.qoffice.biz.im.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.belrebex.base.core.model.DiskVo;
import com.belrebex.base.core.util.AppUtils;
import com.belrebex.component.helpers.JsonUtils;

/**
 * A message handed on to forward or send into another chat: its text, type code and bida flag,
 * and the payload of its type (the others stay null). It crosses screens parcelled as its JSON.
 */
public class ForwardMessageVo implements Parcelable {

    private String content;
    private int type;
    private boolean bida;
    private PictureVo picture;
    private AudioVo audio;
    private DiskVo disk;
    private ImVoteVo vote;
    private CardVo card;
    private AssistantVo assistant;
    private SmileVo smile;
    private MailVo mailVo;
    private ImScheduleVo scheduleVo;
    private MultiImageTxtVo multiImageTxtVo;
    private LogVo logVo;
    private StepVo stepVo;
    private PositionVo positionVo;
    private ImTrailVo trailVo;
    private CustomSmileVo customSmileVo;
    /**
     * Raw extra text for type 31, kept unparsed.
     */
    private String multijson;
    private VedioVo vedioVo;
    private PersonalCardVo personalCardVo;
    /**
     * Filled by types 41 and 42. Type 40 fills personalCardVo instead, although both fields use
     * PersonalCardVo.
     */
    private PersonalCardVo birthCardVo;
    private String[] paths;
    /**
     * Set only through setOutSide; this class has no getter for it.
     */
    private boolean outSide;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getType() {
        return type;
    }

    /**
     * Changing the type after initExtra does not move the payload; the getters still return the
     * fields that the earlier type filled.
     */
    public void setType(int type) {
        this.type = type;
    }

    public boolean isBida() {
        return bida;
    }

    public void setBida(boolean bida) {
        this.bida = bida;
    }

    public PictureVo getPicture() {
        return picture;
    }

    public void setPicture(PictureVo picture) {
        this.picture = picture;
    }

    public AudioVo getAudio() {
        return audio;
    }

    public void setAudio(AudioVo audio) {
        this.audio = audio;
    }

    public DiskVo getDisk() {
        return disk;
    }

    public void setDisk(DiskVo disk) {
        this.disk = disk;
    }

    public ImVoteVo getVote() {
        return vote;
    }

    public void setVote(ImVoteVo vote) {
        this.vote = vote;
    }

    public CardVo getCard() {
        return card;
    }

    public void setCard(CardVo card) {
        this.card = card;
    }

    public AssistantVo getAssistant() {
        return assistant;
    }

    public void setAssistant(AssistantVo assistant) {
        this.assistant = assistant;
    }

    public SmileVo getSmile() {
        return smile;
    }

    public void setSmile(SmileVo smile) {
        this.smile = smile;
    }

    public MailVo getMailVo() {
        return mailVo;
    }

    public void setMailVo(MailVo mailVo) {
        this.mailVo = mailVo;
    }

    public ImScheduleVo getScheduleVo() {
        return scheduleVo;
    }

    public void setScheduleVo(ImScheduleVo scheduleVo) {
        this.scheduleVo = scheduleVo;
    }

    public MultiImageTxtVo getMultiImageTxtVo() {
        return multiImageTxtVo;
    }

    public void setMultiImageTxtVo(MultiImageTxtVo multiImageTxtVo) {
        this.multiImageTxtVo = multiImageTxtVo;
    }

    public LogVo getLogVo() {
        return logVo;
    }

    public void setLogVo(LogVo logVo) {
        this.logVo = logVo;
    }

    public StepVo getStepVo() {
        return stepVo;
    }

    public void setStepVo(StepVo stepVo) {
        this.stepVo = stepVo;
    }

    public PositionVo getPositionVo() {
        return positionVo;
    }

    public void setPositionVo(PositionVo positionVo) {
        this.positionVo = positionVo;
    }

    public ImTrailVo getTrailVo() {
        return trailVo;
    }

    public void setTrailVo(ImTrailVo trailVo) {
        this.trailVo = trailVo;
    }

    public CustomSmileVo getCustomSmileVo() {
        return customSmileVo;
    }

    public void setCustomSmileVo(CustomSmileVo customSmileVo) {
        this.customSmileVo = customSmileVo;
    }

    public String getMultijson() {
        return multijson;
    }

    public void setMultijson(String multijson) {
        this.multijson = multijson;
    }

    public VedioVo getVedioVo() {
        return vedioVo;
    }

    public void setVedioVo(VedioVo vedioVo) {
        this.vedioVo = vedioVo;
    }

    public PersonalCardVo getPersonalCardVo() {
        return personalCardVo;
    }

    public void setPersonalCardVo(PersonalCardVo personalCardVo) {
        this.personalCardVo = personalCardVo;
    }

    public PersonalCardVo getBirthCardVo() {
        return birthCardVo;
    }

    public void setBirthCardVo(PersonalCardVo birthCardVo) {
        this.birthCardVo = birthCardVo;
    }

    /**
     * Fills the message from its type code, text and extra text (the payload JSON of that type, as
     * a message of the type carries it).
     */
    public void initExtra(int type, String content, String extra, boolean bida) {
        this.type = type;
        this.content = content;
        this.bida = bida;
        // type, content and bida are set before this check, so an empty extra still records them
        // but leaves every payload field as it was.
        if (TextUtils.isEmpty(extra)) {
            return;
        }
        // Only the field for the given type is assigned, and fields set by an earlier call are not
        // cleared, so on a reused instance an older payload stays next to the new one. For
        // example, initExtra(37, text, diskJson, false) fills disk through the 5/37/43 case and
        // nothing else.
        switch (type) {
            case 2:
                picture = AppUtils.fromJson2(extra, PictureVo.class);
                break;
            case 3:
                audio = AppUtils.fromJson2(extra, AudioVo.class);
                break;
            case 5:
            case 37:
            case 43:
                // Types 5, 37 and 43 share the DiskVo payload, as DiskMessageVo does.
                disk = AppUtils.fromJson2(extra, DiskVo.class);
                break;
            case 6:
                vote = AppUtils.fromJson2(extra, ImVoteVo.class);
                break;
            case 7:
                card = AppUtils.fromJson2(extra, CardVo.class);
                break;
            case 8:
            case 10:
            case 11:
                // Types 8, 10 and 11 all parse to AssistantVo, as in AssistantMessageVo.
                assistant = AppUtils.fromJson2(extra, AssistantVo.class);
                break;
            case 12:
                smile = AppUtils.fromJson2(extra, SmileVo.class);
                break;
            case 16:
                mailVo = AppUtils.fromJson2(extra, MailVo.class);
                break;
            case 17:
            case 27:
                // Types 17 and 27 both carry an ImScheduleVo.
                scheduleVo = AppUtils.fromJson2(extra, ImScheduleVo.class);
                break;
            case 19:
                multiImageTxtVo = AppUtils.fromJson2(extra, MultiImageTxtVo.class);
                break;
            case 22:
                logVo = AppUtils.fromJson2(extra, LogVo.class);
                break;
            case 24:
                stepVo = AppUtils.fromJson2(extra, StepVo.class);
                break;
            case 26:
                positionVo = AppUtils.fromJson2(extra, PositionVo.class);
                break;
            case 29:
                trailVo = AppUtils.fromJson2(extra, ImTrailVo.class);
                break;
            case 30:
                customSmileVo = AppUtils.fromJson2(extra, CustomSmileVo.class);
                break;
            case 35:
                vedioVo = AppUtils.fromJson2(extra, VedioVo.class);
                break;
            case 40:
                personalCardVo = AppUtils.fromJson2(extra, PersonalCardVo.class);
                break;
            case 41:
            case 42:
                // Keeping birthday cards in their own field means a reader can tell 40 apart from
                // 41 and 42 by which getter is non-null, as well as by type.
                birthCardVo = AppUtils.fromJson2(extra, PersonalCardVo.class);
                break;
            case 31:
                // No parse happens here; a caller gets the JSON later through getMultijson.
                multijson = extra;
                break;
            // Any code not listed, for example 4, gets no payload from this call; only type,
            // content and bida are filled.
            default:
                break;
        }
    }

    /** Local files still to be uploaded before the message is sent (shared from outside the app). */
    public String[] getPaths() {
        return paths;
    }

    public void setPaths(String[] paths) {
        // The paths do not depend on the type, and initExtra never touches them.
        this.paths = paths;
    }

    public void setOutSide(boolean outSide) {
        this.outSide = outSide;
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, because the whole parcel is a single string.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The whole object, payload fields included, becomes one JSON string; for the round trip
        // to hold, every field has to be something JsonUtils can serialise and fromJson2 can read
        // back.
        dest.writeString(JsonUtils.toJson(this));
    }

    public static final Parcelable.Creator<ForwardMessageVo> CREATOR = new Parcelable.Creator<ForwardMessageVo>() {
        @Override
        public ForwardMessageVo createFromParcel(Parcel source) {
            ForwardMessageVo vo = AppUtils.fromJson2(source.readString(), ForwardMessageVo.class);
            // If fromJson2 yields null, an empty instance is returned instead, so a receiver never
            // gets null from the parcel.
            return vo != null ? vo : new ForwardMessageVo();
        }

        @Override
        public ForwardMessageVo[] newArray(int size) {
            // Parcel uses this for typed arrays; its slots start out null.
            return new ForwardMessageVo[size];
        }
    };
}
