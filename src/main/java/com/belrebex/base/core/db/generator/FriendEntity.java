/*
 * Data holder for one FRIEND_ENTITY row. It carries a database id, a uid that the table's unique
 * index keeps distinct, several text fields and a long modifyTime. FriendEntityDao fills it
 * through the all-fields constructor or the setters, and writes back the id after an insert.
 */
package com.belrebex.base.core.db.generator;

/**
 * Entity mapped to table "FRIEND_ENTITY".
 */
public class FriendEntity {

    /**
     * Null until the object is inserted; FriendEntityDao then sets it to the SQLite rowid.
     */
    private Long id;
    private String uid;
    private String mobile;
    private String name;
    private String pinyin;
    private String shortPinyin;
    private String remark;
    /**
     * Backs the table's only NOT NULL column, and holds 0 on an object built with the empty
     * constructor until it is set.
     */
    private long modifyTime;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    public FriendEntity() {
    }

    /**
     * Parameters follow column order, matching the cursor indices used by
     * FriendEntityDao.readEntity.
     */
    public FriendEntity(Long id, String uid, String mobile, String name, String pinyin, String shortPinyin, String remark, long modifyTime) {
        this.id = id;
        this.uid = uid;
        this.mobile = mobile;
        this.name = name;
        this.pinyin = pinyin;
        this.shortPinyin = shortPinyin;
        this.remark = remark;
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

    public String getPinyin() {
        return pinyin;
    }

    public void setPinyin(String pinyin) {
        this.pinyin = pinyin;
    }

    public String getShortPinyin() {
        return shortPinyin;
    }

    public void setShortPinyin(String shortPinyin) {
        this.shortPinyin = shortPinyin;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public long getModifyTime() {
        return modifyTime;
    }

    public void setModifyTime(long modifyTime) {
        this.modifyTime = modifyTime;
    }

}
