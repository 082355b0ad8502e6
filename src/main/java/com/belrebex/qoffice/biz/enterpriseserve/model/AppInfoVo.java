/*
 * A plain mutable bean for one app. Most fields have a getter and a setter. isHot and isNew are
 * stored as raw ints but read as booleans, true only for 1. msgCount can only be read. getUniqueId
 * joins appId and target into one string key.
 */
package com.belrebex.qoffice.biz.enterpriseserve.model;

import com.belrebex.component.helpers.pinyin.PinyinUnit;

import java.util.List;

/**
 * An app of the enterprise service and work screens, read from the server's shortcut or the
 * local app table.
 */
public class AppInfoVo {

    private int RGet;
    private long accountId;
    private String appId;
    private int appSrc;
    private int appType;
    private String bubbleName;
    private String desc;
    private String icon;
    /**
     * Raw int; isHot() is true only when it equals 1.
     */
    private int isHot;
    /**
     * Raw int; isNew() is true only when it equals 1.
     */
    private int isNew;
    private String message;
    /**
     * Read-only in this class: getMsgCount exists, but no setter.
     */
    private int msgCount;
    private String name;
    private boolean needUpdateApp;
    private long orgId;
    private int parentId;
    private List<PinyinUnit> pinyinUnits;
    private String searchConfig;
    private int sequence;
    private long shortCutId;
    private long siteId;
    private String target;
    private int targetType;
    private int tokenType;
    private int type;

    public int getRGet() {
        return RGet;
    }

    public void setRGet(int RGet) {
        this.RGet = RGet;
    }

    public long getAccountId() {
        return accountId;
    }

    public void setAccountId(long accountId) {
        this.accountId = accountId;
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

    public int getAppType() {
        return appType;
    }

    public void setAppType(int appType) {
        this.appType = appType;
    }

    public String getBubbleName() {
        return bubbleName;
    }

    public void setBubbleName(String bubbleName) {
        this.bubbleName = bubbleName;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    /**
     * Only 1 counts as hot; 0, 2 or -1 all read false.
     */
    public boolean isHot() {
        return isHot == 1;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    /**
     * Takes the raw int that isHot() compares with 1, so setIsHot(1) makes isHot() true and
     * setIsHot(2) does not.
     */
    public void setIsHot(int isHot) {
        this.isHot = isHot;
    }

    /**
     * Takes the raw int that isNew() compares with 1.
     */
    public void setIsNew(int isNew) {
        this.isNew = isNew;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public int getMsgCount() {
        return msgCount;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * The boolean getter is named with get rather than is, unlike isHot and isNew.
     */
    public boolean getNeedUpdateApp() {
        return needUpdateApp;
    }

    public void setNeedUpdateApp(boolean needUpdateApp) {
        this.needUpdateApp = needUpdateApp;
    }

    /**
     * Only 1 counts as new; any other value reads false.
     */
    public boolean isNew() {
        return isNew == 1;
    }

    public long getOrgId() {
        return orgId;
    }

    public int getParentId() {
        return parentId;
    }

    public void setParentId(int parentId) {
        this.parentId = parentId;
    }

    public List<PinyinUnit> getPinyinUnits() {
        return pinyinUnits;
    }

    public void setPinyinUnits(List<PinyinUnit> pinyinUnits) {
        this.pinyinUnits = pinyinUnits;
    }

    public String getSearchConfig() {
        return searchConfig;
    }

    public void setSearchConfig(String searchConfig) {
        this.searchConfig = searchConfig;
    }

    public int getSequence() {
        return sequence;
    }

    public void setSequence(int sequence) {
        this.sequence = sequence;
    }

    public long getShortCutId() {
        return shortCutId;
    }

    public void setShortCutId(long shortCutId) {
        this.shortCutId = shortCutId;
    }

    public long getSiteId() {
        return siteId;
    }

    public void setSiteId(long siteId) {
        this.siteId = siteId;
    }

    public String getTarget() {
        return target;
    }

    public void setTarget(String target) {
        this.target = target;
    }

    public int getTargetType() {
        return targetType;
    }

    public void setTargetType(int targetType) {
        this.targetType = targetType;
    }

    public int getTokenType() {
        return tokenType;
    }

    public void setTokenType(int tokenType) {
        this.tokenType = tokenType;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    /** The key of the app's badge state: the app id and the target together. */
    public String getUniqueId() {
        // Plain string concatenation: for example, appId "a1" with target "b2" gives "a1b2", and a
        // null part becomes the text "null", so "a1" with a null target gives "a1null".
        return appId + target;
    }

    public void setOrgId(long orgId) {
        this.orgId = orgId;
    }
}
