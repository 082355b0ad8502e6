/*
 * Holds one row of the GROUP_MEMBER table. GroupMemberDao fills it through the seven-argument
 * constructor or the setters and reads it through the getters. The boxed id stays null until
 * insert, isActive and isGag are primitive flags stored as 1 or 0, and the String fields may be
 * null.
 */
package com.belrebex.base.core.db.generator;

/**
 * Entity mapped to table "GROUP_MEMBER".
 */
public class GroupMember {

    private Long id;
    private String cid;
    private String userName;
    private boolean isActive;
    private String pinyin;
    private boolean isGag;
    private String uid;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    public GroupMember() {
    }

    /**
     * Parameter order matches columns 0 to 6, which GroupMemberDao.readEntity passes by position.
     * cid, userName, pinyin and uid are all Strings, so swapping two of them would compile and
     * silently mix the values.
     */
    public GroupMember(Long id, String cid, String userName, boolean isActive, String pinyin, boolean isGag, String uid) {
        this.id = id;
        this.cid = cid;
        this.userName = userName;
        this.isActive = isActive;
        this.pinyin = pinyin;
        this.isGag = isGag;
        this.uid = uid;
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

    public String getCid() {
        return cid;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public boolean getIsActive() {
        return isActive;
    }

    public void setIsActive(boolean isActive) {
        this.isActive = isActive;
    }

    public String getPinyin() {
        return pinyin;
    }

    public void setPinyin(String pinyin) {
        this.pinyin = pinyin;
    }

    public boolean getIsGag() {
        return isGag;
    }

    public void setIsGag(boolean isGag) {
        this.isGag = isGag;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

}
