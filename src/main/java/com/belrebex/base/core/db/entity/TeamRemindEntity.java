/*
 * Carries one TEAM_REMIND_ENTITY row as mutable fields filled by the twenty-six-argument
 * constructor in parameter order and read or replaced through getter and setter pairs. The fields
 * mix boxed types (Long, Integer, Boolean), which can be null, with primitives (boolean, long,
 * int), which read false or 0 when unset. Each getter returns its field's declared type unchanged,
 * so callers must null-check boxed values before unboxing, while primitive ones can never signal
 * absence. No setter validates input, and the transient session reference is set only via
 * __setDaoSession.
 */
package com.belrebex.base.core.db.entity;

import com.belrebex.base.core.db.generator.DaoSession;

/**
 * Entity mapped to table "TEAM_REMIND_ENTITY".
 */
public class TeamRemindEntity {

    /**
     * Boxed key, null until assigned; unboxing it to long while null throws NullPointerException.
     */
    private Long remindId;
    private String content;
    private String voiceUrl;
    /**
     * Integer, so an absent length is null rather than 0; for example, int n = getVoiceLength()
     * throws NullPointerException when nothing was set.
     */
    private Integer voiceLength;
    private String voiceWave;
    /**
     * remindTime and createTime are Long and may be null, whereas sendTime below is a primitive
     * long that reads 0 when unset.
     */
    private Long remindTime;
    private Long createTime;
    private Integer remindType;
    /**
     * Primitive boolean, so it reads false by default and, unlike personRemind, cannot be null.
     */
    private boolean isVoiceRemind;
    private Integer type;
    private Integer fromSource;
    private String extra;
    private String creatorName;
    private String creatorUid;
    private String members;
    /**
     * status and personStatus are separate Integer fields; setting one leaves the other as it was.
     */
    private Integer status;
    private Integer personStatus;
    /**
     * Boolean, so if (e.getPersonRemind()) throws NullPointerException when the value was never
     * set.
     */
    private Boolean personRemind;
    /**
     * The same kind of nullable Boolean as personRemind; it is stored as given and never consulted
     * by this class.
     */
    private Boolean personDelete;
    private boolean isPushMail;
    private boolean isTimingSend;
    /**
     * Primitive long, so 0 stands for both an explicit zero and a value never set.
     */
    private long sendTime;
    /**
     * frequencyType is an int and frequencyTime a String; the class never checks that they agree
     * with each other or with dayInterval.
     */
    private int frequencyType;
    private String frequencyTime;
    private int dayInterval;
    /**
     * Kept as one String; this class never parses or splits it.
     */
    private String attachments;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    public TeamRemindEntity() {
    }

    /**
     * Arguments are assigned in order; boxed slots accept null, but a null Long or Integer
     * variable passed to a primitive slot such as sendTime or dayInterval is unboxed at the call
     * and throws NullPointerException.
     */
    public TeamRemindEntity(Long remindId, String content, String voiceUrl, Integer voiceLength, String voiceWave, Long remindTime, Long createTime, Integer remindType, boolean isVoiceRemind, Integer type, Integer fromSource, String extra, String creatorName, String creatorUid, String members, Integer status, Integer personStatus, Boolean personRemind, Boolean personDelete, boolean isPushMail, boolean isTimingSend, long sendTime, int frequencyType, String frequencyTime, int dayInterval, String attachments) {
        this.remindId = remindId;
        this.content = content;
        this.voiceUrl = voiceUrl;
        this.voiceLength = voiceLength;
        this.voiceWave = voiceWave;
        this.remindTime = remindTime;
        this.createTime = createTime;
        this.remindType = remindType;
        this.isVoiceRemind = isVoiceRemind;
        this.type = type;
        this.fromSource = fromSource;
        this.extra = extra;
        this.creatorName = creatorName;
        this.creatorUid = creatorUid;
        this.members = members;
        this.status = status;
        this.personStatus = personStatus;
        this.personRemind = personRemind;
        this.personDelete = personDelete;
        this.isPushMail = isPushMail;
        this.isTimingSend = isTimingSend;
        this.sendTime = sendTime;
        this.frequencyType = frequencyType;
        this.frequencyTime = frequencyTime;
        this.dayInterval = dayInterval;
        this.attachments = attachments;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
    }

    public Long getRemindId() {
        return remindId;
    }

    public void setRemindId(Long remindId) {
        this.remindId = remindId;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getVoiceUrl() {
        return voiceUrl;
    }

    public void setVoiceUrl(String voiceUrl) {
        this.voiceUrl = voiceUrl;
    }

    public Integer getVoiceLength() {
        return voiceLength;
    }

    public void setVoiceLength(Integer voiceLength) {
        this.voiceLength = voiceLength;
    }

    public String getVoiceWave() {
        return voiceWave;
    }

    public void setVoiceWave(String voiceWave) {
        this.voiceWave = voiceWave;
    }

    public Long getRemindTime() {
        return remindTime;
    }

    public void setRemindTime(Long remindTime) {
        this.remindTime = remindTime;
    }

    public Long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Long createTime) {
        this.createTime = createTime;
    }

    public Integer getRemindType() {
        return remindType;
    }

    public void setRemindType(Integer remindType) {
        this.remindType = remindType;
    }

    /**
     * Bean introspection reads this as the property isVoiceRemind because the getter is named
     * getIsVoiceRemind.
     */
    public boolean getIsVoiceRemind() {
        return isVoiceRemind;
    }

    public void setIsVoiceRemind(boolean isVoiceRemind) {
        this.isVoiceRemind = isVoiceRemind;
    }

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public Integer getFromSource() {
        return fromSource;
    }

    public void setFromSource(Integer fromSource) {
        this.fromSource = fromSource;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public String getCreatorName() {
        return creatorName;
    }

    public void setCreatorName(String creatorName) {
        this.creatorName = creatorName;
    }

    public String getCreatorUid() {
        return creatorUid;
    }

    public void setCreatorUid(String creatorUid) {
        this.creatorUid = creatorUid;
    }

    public String getMembers() {
        return members;
    }

    public void setMembers(String members) {
        this.members = members;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public Integer getPersonStatus() {
        return personStatus;
    }

    public void setPersonStatus(Integer personStatus) {
        this.personStatus = personStatus;
    }

    public Boolean getPersonRemind() {
        return personRemind;
    }

    public void setPersonRemind(Boolean personRemind) {
        this.personRemind = personRemind;
    }

    public Boolean getPersonDelete() {
        return personDelete;
    }

    public void setPersonDelete(Boolean personDelete) {
        this.personDelete = personDelete;
    }

    public boolean getIsPushMail() {
        return isPushMail;
    }

    public void setIsPushMail(boolean isPushMail) {
        this.isPushMail = isPushMail;
    }

    public boolean getIsTimingSend() {
        return isTimingSend;
    }

    public void setIsTimingSend(boolean isTimingSend) {
        this.isTimingSend = isTimingSend;
    }

    public long getSendTime() {
        return sendTime;
    }

    public void setSendTime(long sendTime) {
        this.sendTime = sendTime;
    }

    public int getFrequencyType() {
        return frequencyType;
    }

    public void setFrequencyType(int frequencyType) {
        this.frequencyType = frequencyType;
    }

    public String getFrequencyTime() {
        return frequencyTime;
    }

    public void setFrequencyTime(String frequencyTime) {
        this.frequencyTime = frequencyTime;
    }

    public int getDayInterval() {
        return dayInterval;
    }

    public void setDayInterval(int dayInterval) {
        this.dayInterval = dayInterval;
    }

    public String getAttachments() {
        return attachments;
    }

    public void setAttachments(String attachments) {
        this.attachments = attachments;
    }

}
