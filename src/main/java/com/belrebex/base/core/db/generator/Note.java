/*
 * Holds one row of the NOTE table as a mutable bean that NoteDao fills through the six-argument
 * constructor or the setters and reads through the getters. The id is a nullable Long, so a new
 * note can be inserted without a key and take the one SQLite assigns. The two int fields map to
 * NOT NULL columns, and the String fields may be null.
 */
package com.belrebex.base.core.db.generator;

/**
 * Entity mapped to table "NOTE".
 */
public class Note {

    private Long id;
    private String refId;
    private int alertType;
    private String recordNetUrl;
    private int recordLength;
    private String latestReply;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    public Note() {
    }

    /**
     * Parameter order matches the NOTE column order in which NoteDao.readEntity passes the cursor
     * values.
     */
    public Note(Long id, String refId, int alertType, String recordNetUrl, int recordLength, String latestReply) {
        this.id = id;
        this.refId = refId;
        this.alertType = alertType;
        this.recordNetUrl = recordNetUrl;
        this.recordLength = recordLength;
        this.latestReply = latestReply;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getRefId() {
        return refId;
    }

    public void setRefId(String refId) {
        this.refId = refId;
    }

    public int getAlertType() {
        return alertType;
    }

    public void setAlertType(int alertType) {
        this.alertType = alertType;
    }

    public String getRecordNetUrl() {
        return recordNetUrl;
    }

    public void setRecordNetUrl(String recordNetUrl) {
        this.recordNetUrl = recordNetUrl;
    }

    public int getRecordLength() {
        return recordLength;
    }

    public void setRecordLength(int recordLength) {
        this.recordLength = recordLength;
    }

    public String getLatestReply() {
        return latestReply;
    }

    public void setLatestReply(String latestReply) {
        this.latestReply = latestReply;
    }

}
