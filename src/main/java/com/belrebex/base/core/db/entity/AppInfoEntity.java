/*
 * One row of APP_INFO_ENTITY with 27 columns: ids (orgId, siteId, accountId, shortCutId, appId,
 * parentId), text and icon fields, ordering values and flags. Each field has a plain getter and
 * setter with no checks, so any value, null strings included, is stored as given. The no-arg
 * constructor leaves everything at Java defaults (0, false, null) for the database layer to fill
 * through setters; the long constructor sets all 27 in field order.
 */
package com.belrebex.base.core.db.entity;

import com.belrebex.base.core.db.generator.DaoSession;

/**
 * Entity mapped to table "APP_INFO_ENTITY".
 */
public class AppInfoEntity {

    /**
     * The ids here are primitive long, so an unset id reads as 0 and cannot be told apart from a
     * real 0.
     */
    private long orgId;
    private int targetType;
    private int appType;
    private String target;
    private String name;
    private String icon;
    /**
     * parentId is an int, unlike the long ids above it.
     */
    private int parentId;
    private int sequence;
    private int type;
    private String appId;
    private int appSrc;
    /**
     * rGet is an int whose accessors are getRGet and setRGet; because of the two leading capitals,
     * JavaBeans introspection names that property RGet, not rGet.
     */
    private int rGet;
    private String desc;
    /**
     * isNew and isHot are ints rather than booleans, so getIsNew and getIsHot return numbers, and
     * a caller compares them to a value instead of testing them as true or false.
     */
    private int isNew;
    private int isHot;
    private long siteId;
    private long accountId;
    private long shortCutId;
    private String pinYin;
    private String shortPinYin;
    private int tokenType;
    /**
     * This is the only boolean field; its getter is getNeedUpdateApp, not isNeedUpdateApp.
     */
    private boolean needUpdateApp;
    /**
     * bgColor is kept as text; nothing here parses it or checks its form.
     */
    private String bgColor;
    private String tokenParam;
    private String message;
    /**
     * Held as a single String; nothing here parses it.
     */
    private String searchConfig;
    private String bubbleName;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /**
     * Used when loading rows: fields stay 0, false or null until the setters run.
     */
    public AppInfoEntity() {
    }

    /**
     * All 27 arguments are positional in field order, and neighbours often share a type
     * (targetType and appType; parentId, sequence and type; pinYin and shortPinYin). Swapping two
     * of these still compiles, and each value is stored in the other's column.
     */
    public AppInfoEntity(long orgId, int targetType, int appType, String target, String name, String icon, int parentId, int sequence, int type, String appId, int appSrc, int rGet, String desc, int isNew, int isHot, long siteId, long accountId, long shortCutId, String pinYin, String shortPinYin, int tokenType, boolean needUpdateApp, String bgColor, String tokenParam, String message, String searchConfig, String bubbleName) {
        this.orgId = orgId;
        this.targetType = targetType;
        this.appType = appType;
        this.target = target;
        this.name = name;
        this.icon = icon;
        this.parentId = parentId;
        this.sequence = sequence;
        this.type = type;
        this.appId = appId;
        this.appSrc = appSrc;
        this.rGet = rGet;
        this.desc = desc;
        this.isNew = isNew;
        this.isHot = isHot;
        this.siteId = siteId;
        this.accountId = accountId;
        this.shortCutId = shortCutId;
        this.pinYin = pinYin;
        this.shortPinYin = shortPinYin;
        this.tokenType = tokenType;
        this.needUpdateApp = needUpdateApp;
        this.bgColor = bgColor;
        this.tokenParam = tokenParam;
        this.message = message;
        this.searchConfig = searchConfig;
        this.bubbleName = bubbleName;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        // The field is transient, so Java serialization leaves the session out of the object's
        // state.
        this.daoSession = daoSession;
    }

    public long getOrgId() {
        return orgId;
    }

    public void setOrgId(long orgId) {
        this.orgId = orgId;
    }

    public int getTargetType() {
        return targetType;
    }

    public void setTargetType(int targetType) {
        this.targetType = targetType;
    }

    public int getAppType() {
        return appType;
    }

    public void setAppType(int appType) {
        this.appType = appType;
    }

    public String getTarget() {
        return target;
    }

    public void setTarget(String target) {
        this.target = target;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public int getParentId() {
        return parentId;
    }

    public void setParentId(int parentId) {
        this.parentId = parentId;
    }

    public int getSequence() {
        return sequence;
    }

    public void setSequence(int sequence) {
        this.sequence = sequence;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public int getAppSrc() {
        return appSrc;
    }

    public void setAppSrc(int appSrc) {
        this.appSrc = appSrc;
    }

    public int getRGet() {
        return rGet;
    }

    public void setRGet(int rGet) {
        this.rGet = rGet;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    /**
     * Returns the stored int as is; nothing here maps it to true or false.
     */
    public int getIsNew() {
        return isNew;
    }

    public void setIsNew(int isNew) {
        this.isNew = isNew;
    }

    public int getIsHot() {
        return isHot;
    }

    public void setIsHot(int isHot) {
        this.isHot = isHot;
    }

    public long getSiteId() {
        return siteId;
    }

    public void setSiteId(long siteId) {
        this.siteId = siteId;
    }

    public long getAccountId() {
        return accountId;
    }

    public void setAccountId(long accountId) {
        this.accountId = accountId;
    }

    public long getShortCutId() {
        return shortCutId;
    }

    public void setShortCutId(long shortCutId) {
        this.shortCutId = shortCutId;
    }

    public String getPinYin() {
        return pinYin;
    }

    public void setPinYin(String pinYin) {
        this.pinYin = pinYin;
    }

    public String getShortPinYin() {
        return shortPinYin;
    }

    public void setShortPinYin(String shortPinYin) {
        this.shortPinYin = shortPinYin;
    }

    public int getTokenType() {
        return tokenType;
    }

    public void setTokenType(int tokenType) {
        this.tokenType = tokenType;
    }

    public boolean getNeedUpdateApp() {
        return needUpdateApp;
    }

    public void setNeedUpdateApp(boolean needUpdateApp) {
        this.needUpdateApp = needUpdateApp;
    }

    public String getBgColor() {
        return bgColor;
    }

    public void setBgColor(String bgColor) {
        this.bgColor = bgColor;
    }

    public String getTokenParam() {
        return tokenParam;
    }

    public void setTokenParam(String tokenParam) {
        this.tokenParam = tokenParam;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getSearchConfig() {
        return searchConfig;
    }

    public void setSearchConfig(String searchConfig) {
        this.searchConfig = searchConfig;
    }

    public String getBubbleName() {
        return bubbleName;
    }

    public void setBubbleName(String bubbleName) {
        this.bubbleName = bubbleName;
    }

}
