/*
 * Stores one SHARE_ORGANIZATION row as mutable fields. The fourteen-argument constructor sets them
 * all at once, and each getter and setter pair reads or replaces one field with no validation.
 * Name, pinyin and shortPinyin sit side by side as independent strings, and nothing here derives
 * one from another or keeps them consistent. The transient session reference is written only by
 * __setDaoSession and is left out of Java serialization.
 */
package com.belrebex.base.core.db.entity;

import com.belrebex.base.core.db.generator.DaoSession;

/**
 * Entity mapped to table "SHARE_ORGANIZATION".
 */
public class ShareOrganization {

    /**
     * Boxed and nullable; every non-String field after it is primitive and reads 0 or false until
     * set.
     */
    private Long id;
    private String name;
    private String pinyin;
    private String shortPinyin;
    private String avatar;
    private String address;
    private String customName;
    private String customerManager;
    private String customerManagerPhone;
    /**
     * The getter is getIsAuth, so bean introspection exposes the property as isAuth, not auth.
     */
    private boolean isAuth;
    /**
     * Held as a raw int with no range enforced, so any value, negatives included, is stored as
     * given.
     */
    private int userType;
    /**
     * A plain long with no increment logic here; whatever the caller sets is what is stored.
     */
    private long userVersion;
    private int industryType;
    private boolean modifyInfo;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    public ShareOrganization() {
    }

    /**
     * Eight String arguments follow the id before the primitives, so swapping any two of them
     * compiles silently; each argument lands in the field at the same position.
     */
    public ShareOrganization(Long id, String name, String pinyin, String shortPinyin, String avatar, String address, String customName, String customerManager, String customerManagerPhone, boolean isAuth, int userType, long userVersion, int industryType, boolean modifyInfo) {
        this.id = id;
        this.name = name;
        this.pinyin = pinyin;
        this.shortPinyin = shortPinyin;
        this.avatar = avatar;
        this.address = address;
        this.customName = customName;
        this.customerManager = customerManager;
        this.customerManagerPhone = customerManagerPhone;
        this.isAuth = isAuth;
        this.userType = userType;
        this.userVersion = userVersion;
        this.industryType = industryType;
        this.modifyInfo = modifyInfo;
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

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getCustomName() {
        return customName;
    }

    public void setCustomName(String customName) {
        this.customName = customName;
    }

    public String getCustomerManager() {
        return customerManager;
    }

    public void setCustomerManager(String customerManager) {
        this.customerManager = customerManager;
    }

    public String getCustomerManagerPhone() {
        return customerManagerPhone;
    }

    public void setCustomerManagerPhone(String customerManagerPhone) {
        this.customerManagerPhone = customerManagerPhone;
    }

    public boolean getIsAuth() {
        return isAuth;
    }

    public void setIsAuth(boolean isAuth) {
        this.isAuth = isAuth;
    }

    public int getUserType() {
        return userType;
    }

    public void setUserType(int userType) {
        this.userType = userType;
    }

    public long getUserVersion() {
        return userVersion;
    }

    public void setUserVersion(long userVersion) {
        this.userVersion = userVersion;
    }

    public int getIndustryType() {
        return industryType;
    }

    public void setIndustryType(int industryType) {
        this.industryType = industryType;
    }

    /**
     * Returns false when never set, since the field is a primitive boolean.
     */
    public boolean getModifyInfo() {
        return modifyInfo;
    }

    public void setModifyInfo(boolean modifyInfo) {
        this.modifyInfo = modifyInfo;
    }

}
