/*
 * Holds one memo row: a voice value, a voice reminder flag, a frequency type and time, a day
 * interval and the text content. All of these are private fields behind getter/setter pairs that
 * pass values through unchanged. The six-argument constructor sets every field except content, so
 * content is filled only through setContent. A session reference is attached separately through
 * __setDaoSession.
 */
package com.belrebex.base.core.db.entity;

import com.belrebex.base.core.db.generator.DaoSession;

/**
 * Entity mapped to table "MEMO_ENTITY".
 */
public class MemoEntity {

    /**
     * memoId is a nullable Long; frequencyType and dayInterval are primitive ints that read 0 when
     * unset.
     */
    private Long memoId;
    private String voiceBand;
    private boolean isVoiceRemind;
    private int frequencyType;
    private String frequencyTime;
    /**
     * dayInterval is stored as given. Zero and negative values are accepted here, so any use as a
     * divisor or step must be guarded by the caller.
     */
    private int dayInterval;
    /**
     * content is the one field outside the full constructor. An object built by either constructor
     * holds null content until setContent is called.
     */
    private String content;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    public MemoEntity() {
    }

    /**
     * Takes six values in field order and leaves content null. voiceBand and frequencyTime are
     * both Strings but are not adjacent, so one misplaced argument usually shifts the types and
     * fails to compile.
     */
    public MemoEntity(Long memoId, String voiceBand, boolean isVoiceRemind, int frequencyType, String frequencyTime, int dayInterval) {
        this.memoId = memoId;
        this.voiceBand = voiceBand;
        this.isVoiceRemind = isVoiceRemind;
        this.frequencyType = frequencyType;
        this.frequencyTime = frequencyTime;
        this.dayInterval = dayInterval;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
    }

    public Long getMemoId() {
        return memoId;
    }

    public void setMemoId(Long memoId) {
        this.memoId = memoId;
    }

    public String getVoiceBand() {
        return voiceBand;
    }

    public void setVoiceBand(String voiceBand) {
        this.voiceBand = voiceBand;
    }

    public boolean getIsVoiceRemind() {
        return isVoiceRemind;
    }

    public void setIsVoiceRemind(boolean isVoiceRemind) {
        this.isVoiceRemind = isVoiceRemind;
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


    /** The memo's text. */
    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
