/*
 * Holds one row of the OPEN_ACCOUNT_ENTITY table as plain mutable fields, with a getter and setter
 * for each. OpenAccountEntityDao fills it in one of two ways: the full constructor, with columns
 * passed in table order, or the setters. It reads the fields back through the getters when binding
 * insert and update statements. The DAO also hands it the session it was loaded through via
 * __setDaoSession.
 */
package com.belrebex.base.core.db.generator;

/**
 * Entity mapped to table "OPEN_ACCOUNT_ENTITY".
 */
public class OpenAccountEntity {

    /**
     * Primary key, stored as TEXT. A null value makes the DAO's hasKey report false, and an insert
     * never replaces it with the SQLite row id.
     */
    private String openId;
    private String name;
    private String pinyin;
    private int type;
    private int function;
    private String logoUrl;
    private String introduce;
    private String address;
    private String owner;
    private String serviceTelephone;
    private String menus;
    /**
     * Persisted as INTEGER 1 or 0. The DAO reads any nonzero stored value back as true.
     */
    private boolean isMute;
    private long updateTime;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    public OpenAccountEntity() {
    }

    /**
     * Parameter order must match the column order the DAO reads in readEntity, so adding or moving
     * a column means changing both together. For example, the fifth argument is function, read
     * from column offset + 4.
     */
    public OpenAccountEntity(String openId, String name, String pinyin, int type, int function, String logoUrl, String introduce, String address, String owner, String serviceTelephone, String menus, boolean isMute, long updateTime) {
        this.openId = openId;
        this.name = name;
        this.pinyin = pinyin;
        this.type = type;
        this.function = function;
        this.logoUrl = logoUrl;
        this.introduce = introduce;
        this.address = address;
        this.owner = owner;
        this.serviceTelephone = serviceTelephone;
        this.menus = menus;
        this.isMute = isMute;
        this.updateTime = updateTime;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        // Held only in a transient field, so Java serialization does not write it out with the
        // other fields.
        this.daoSession = daoSession;
    }

    public String getOpenId() {
        return openId;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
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

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getFunction() {
        return function;
    }

    public void setFunction(int function) {
        this.function = function;
    }

    public String getLogoUrl() {
        return logoUrl;
    }

    public void setLogoUrl(String logoUrl) {
        this.logoUrl = logoUrl;
    }

    public String getIntroduce() {
        return introduce;
    }

    public void setIntroduce(String introduce) {
        this.introduce = introduce;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getOwner() {
        return owner;
    }

    public void setOwner(String owner) {
        this.owner = owner;
    }

    public String getServiceTelephone() {
        return serviceTelephone;
    }

    public void setServiceTelephone(String serviceTelephone) {
        this.serviceTelephone = serviceTelephone;
    }

    public String getMenus() {
        return menus;
    }

    public void setMenus(String menus) {
        this.menus = menus;
    }

    public boolean getIsMute() {
        return isMute;
    }

    public void setIsMute(boolean isMute) {
        this.isMute = isMute;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

}
