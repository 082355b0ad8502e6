/*
 * Holds one BCRAD_INFO row as a mutable bean: ten values, with uuId as the string key that
 * BCradInfoDao uses, plus a transient DaoSession set when the DAO attaches the entity.
 * BCradInfoDao builds instances through the ten-argument constructor from cursor columns, and
 * reads them back through the getters when binding statements.
 */
package com.belrebex.base.core.db.generator;

/**
 * Entity mapped to table "BCRAD_INFO".
 */
public class BCradInfo {

    private String uuId;
    /**
     * Boxed so it can be null; BCradInfoDao binds it only when non-null and reads NULL back as
     * null.
     */
    private Long groupId;
    /**
     * Stored as an INTEGER 1 or 0; any nonzero stored value reads back as true.
     */
    private boolean hasReaded;
    private String account;
    private String ecid;
    private String picPath;
    private String status;
    private String userId;
    private String date;
    private String extra;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    public BCradInfo() {
    }

    /**
     * Parameter order is the table's column order, 0 for uuId through 9 for extra, which
     * BCradInfoDao.readEntity relies on when passing cursor values by position.
     */
    public BCradInfo(String uuId, Long groupId, boolean hasReaded, String account, String ecid, String picPath, String status, String userId, String date, String extra) {
        this.uuId = uuId;
        this.groupId = groupId;
        this.hasReaded = hasReaded;
        this.account = account;
        this.ecid = ecid;
        this.picPath = picPath;
        this.status = status;
        this.userId = userId;
        this.date = date;
        this.extra = extra;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        // BCradInfoDao's attachEntity calls this after its super call; the field is transient, so
        // serialization drops the session.
        this.daoSession = daoSession;
    }

    public String getUuId() {
        return uuId;
    }

    public void setUuId(String uuId) {
        this.uuId = uuId;
    }

    public Long getGroupId() {
        return groupId;
    }

    public void setGroupId(Long groupId) {
        this.groupId = groupId;
    }

    public boolean getHasReaded() {
        return hasReaded;
    }

    public void setHasReaded(boolean hasReaded) {
        this.hasReaded = hasReaded;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getEcid() {
        return ecid;
    }

    public void setEcid(String ecid) {
        this.ecid = ecid;
    }

    public String getPicPath() {
        return picPath;
    }

    public void setPicPath(String picPath) {
        this.picPath = picPath;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

}
