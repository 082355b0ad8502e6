/*
 * One row of APP_ORDER_ENTITY: the same four keys as a click row (appId, orgId, type, shortCutId)
 * plus an int order. The no-arg constructor leaves fields at 0 or null for the setters to fill;
 * the five-argument one sets them in field order.
 */
package com.belrebex.base.core.db.entity;

import com.belrebex.base.core.db.generator.DaoSession;

/**
 * Entity mapped to table "APP_ORDER_ENTITY".
 */
public class AppOrderEntity {

    private String appId;
    private long orgId;
    private int type;
    private long shortCutId;
    /**
     * An int position; nothing here keeps it unique or in range.
     */
    private int order;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    public AppOrderEntity() {
    }

    /**
     * Arguments are positional: orgId and shortCutId are both long, and type and order are both
     * int, so swapped arguments still compile.
     */
    public AppOrderEntity(String appId, long orgId, int type, long shortCutId, int order) {
        this.appId = appId;
        this.orgId = orgId;
        this.type = type;
        this.shortCutId = shortCutId;
        this.order = order;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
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

    public int getOrder() {
        return order;
    }

    public void setOrder(int order) {
        this.order = order;
    }

}
