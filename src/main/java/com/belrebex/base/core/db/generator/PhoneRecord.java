/*
 * Holds one row of the PHONE_RECORD table. PhoneRecordDao builds it through the full constructor,
 * binds it through the getters and refreshes it through the setters. Unlike the other fields,
 * seqId is tied to the key: setting it also overwrites id, while the constructor and setId leave
 * the two independent.
 */
package com.belrebex.base.core.db.generator;

/**
 * Entity mapped to table "PHONE_RECORD".
 */
public class PhoneRecord {

    /**
     * Null until a key is known; setSeqId, setId and the DAO's insert all write it.
     */
    private Long id;
    private String meetId;
    private String topic;
    private String members;
    private String department;
    private String date;
    private long time;
    private int duration;
    private int type;
    private String numTag;
    /**
     * Primitive and stored NOT NULL, so it reads 0 when never set.
     */
    private long seqId;
    private String createId;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /**
     * Leaves id and every string null, and leaves time, duration, type and seqId at 0.
     */
    public PhoneRecord() {
    }

    /**
     * Assigns id and seqId separately, so here they can differ; only setSeqId links them. Argument
     * order matches the cursor column order used by PhoneRecordDao.readEntity.
     */
    public PhoneRecord(Long id, String meetId, String topic, String members, String department, String date, long time, int duration, int type, String numTag, long seqId, String createId) {
        this.id = id;
        this.meetId = meetId;
        this.topic = topic;
        this.members = members;
        this.department = department;
        this.date = date;
        this.time = time;
        this.duration = duration;
        this.type = type;
        this.numTag = numTag;
        this.seqId = seqId;
        this.createId = createId;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        // Called from PhoneRecordDao.attachEntity; the field is transient, so Java serialization
        // skips it.
        this.daoSession = daoSession;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getMeetId() {
        return meetId;
    }

    public void setMeetId(String meetId) {
        this.meetId = meetId;
    }

    public String getTopic() {
        return topic;
    }

    public void setTopic(String topic) {
        this.topic = topic;
    }

    public String getMembers() {
        return members;
    }

    public void setMembers(String members) {
        this.members = members;
    }

    public String getDepartment() {
        return department;
    }

    public void setDepartment(String department) {
        this.department = department;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getNumTag() {
        return numTag;
    }

    public void setNumTag(String numTag) {
        this.numTag = numTag;
    }

    public long getSeqId() {
        return seqId;
    }

    /** The record's sequence number is its key, so a record saved again replaces its row. */
    public void setSeqId(long seqId) {
        this.seqId = seqId;
        // Boxes the long, so id is never null after this call. For example, setSeqId(42) makes
        // both seqId and id 42, and a later setId changes only id.
        this.id = seqId;
    }

    public String getCreateId() {
        return createId;
    }

    public void setCreateId(String createId) {
        this.createId = createId;
    }

}
