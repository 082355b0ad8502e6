/*
 * One row of APP_CLICK_ENTITY: four keys for an app entry (appId, orgId, type, shortCutId), a time
 * held as text and a click count. The no-arg constructor leaves every field at its Java default
 * for the database layer to fill through the setters; the six-argument one sets them all in field
 * order.
 */
package com.belrebex.base.core.db.entity;

import com.belrebex.base.core.db.generator.DaoSession;

/**
 * Entity mapped to table "APP_CLICK_ENTITY".
 */
public class AppClickEntity {

    private String appId;
    private long orgId;
    private int type;
    private long shortCutId;
    /**
     * Held as a String, not a number; nothing here parses it or checks its form.
     */
    private String time;
    private int clickCount;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    public AppClickEntity() {
    }

    /**
     * Arguments are positional in field order; orgId and shortCutId are both long, so swapping
     * them still compiles.
     */
    public AppClickEntity(String appId, long orgId, int type, long shortCutId, String time, int clickCount) {
        this.appId = appId;
        this.orgId = orgId;
        this.type = type;
        this.shortCutId = shortCutId;
        this.time = time;
        this.clickCount = clickCount;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        // The field is transient, so Java serialization leaves the session out.
        this.daoSession = daoSession;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public long getOrgId() {
        return orgId;
    }

    public void setOrgId(long orgId) {
        this.orgId = orgId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public long getShortCutId() {
        return shortCutId;
    }

    public void setShortCutId(long shortCutId) {
        this.shortCutId = shortCutId;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public int getClickCount() {
        return clickCount;
    }

    public void setClickCount(int clickCount) {
        this.clickCount = clickCount;
    }

}
