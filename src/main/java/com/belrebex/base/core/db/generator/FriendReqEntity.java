/*
 * Data holder for one FRIEND_REQ_ENTITY row. It carries a database id, a uid kept unique by the
 * table index, several text fields, an int state, two boolean flags and a long modifyTime.
 * FriendReqEntityDao creates it with the twelve-argument constructor when reading and reads the
 * getters when binding. After an insert it sets id.
 */
package com.belrebex.base.core.db.generator;

/**
 * Entity mapped to table "FRIEND_REQ_ENTITY".
 */
public class FriendReqEntity {

    /**
     * Boxed so that null can mean not yet inserted; FriendReqEntityDao then leaves the key to
     * SQLite and stores the resulting rowid here.
     */
    private Long id;
    private String uid;
    private String mobile;
    private String name;
    private String source;
    /**
     * Primitive, so it maps to a NOT NULL column and holds 0 until set.
     */
    private int state;
    /**
     * This field and isDel are each stored as 1 or 0 in a NOT NULL integer column.
     */
    private boolean read;
    private String content;
    /**
     * The underscore form of the name is kept in the getter, the setter, the Property name and the
     * CONTENT_NEW column.
     */
    private String content_new;
    private String orgName;
    private boolean isDel;
    private long modifyTime;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    public FriendReqEntity() {
    }

    /**
     * Arguments follow column order, the same order in which FriendReqEntityDao.readEntity reads
     * the cursor.
     */
    public FriendReqEntity(Long id, String uid, String mobile, String name, String source, int state, boolean read, String content, String content_new, String orgName, boolean isDel, long modifyTime) {
        this.id = id;
        this.uid = uid;
        this.mobile = mobile;
        this.name = name;
        this.source = source;
        this.state = state;
        this.read = read;
        this.content = content;
        this.content_new = content_new;
        this.orgName = orgName;
        this.isDel = isDel;
        this.modifyTime = modifyTime;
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

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public boolean getRead() {
        return read;
    }

    public void setRead(boolean read) {
        this.read = read;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getContent_new() {
        return content_new;
    }

    public void setContent_new(String content_new) {
        this.content_new = content_new;
    }

    public String getOrgName() {
        return orgName;
    }

    public void setOrgName(String orgName) {
        this.orgName = orgName;
    }

    public boolean getIsDel() {
        return isDel;
    }

    public void setIsDel(boolean isDel) {
        this.isDel = isDel;
    }

    public long getModifyTime() {
        return modifyTime;
    }

    public void setModifyTime(long modifyTime) {
        this.modifyTime = modifyTime;
    }

}
