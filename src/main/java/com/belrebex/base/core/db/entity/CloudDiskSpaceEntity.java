/*
 * Holds one row of cloud disk space data as nine mutable values, with no checks and no derived
 * state. Every data field is public, so direct assignment and the getter/setter pairs read and
 * write the same storage. The empty constructor leaves numbers at 0, booleans false and strings
 * null; the full constructor takes all nine values in field order. A session reference arrives
 * separately through __setDaoSession and is kept in a transient field, apart from the row values.
 */
package com.belrebex.base.core.db.entity;

import com.belrebex.base.core.db.generator.DaoSession;

/**
 * Entity mapped to table "CLOUD_DISK_SPACE_ENTITY".
 */
public class CloudDiskSpaceEntity {

    /**
     * shareId is a primitive long, so this entity can never hold a missing value here; one that
     * was never set reads as 0, the same as a real 0.
     */
    public long shareId;
    public long orgId;
    public int shareType;
    public String name;
    public int optType;
    public String creatorId;
    public String creatorName;
    public long storageSize;
    public boolean openSafe;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    public CloudDiskSpaceEntity() {
    }

    /**
     * Arguments are assigned by position only. shareId and orgId are adjacent longs, so calling
     * with 7, 5 instead of 5, 7 compiles and silently stores 7 as shareId. The same holds for the
     * String pair creatorId and creatorName.
     */
    public CloudDiskSpaceEntity(long shareId, long orgId, int shareType, String name, int optType, String creatorId, String creatorName, long storageSize, boolean openSafe) {
        this.shareId = shareId;
        this.orgId = orgId;
        this.shareType = shareType;
        this.name = name;
        this.optType = optType;
        this.creatorId = creatorId;
        this.creatorName = creatorName;
        this.storageSize = storageSize;
        this.openSafe = openSafe;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
    }

    public long getShareId() {
        return shareId;
    }

    public void setShareId(long shareId) {
        this.shareId = shareId;
    }

    public long getOrgId() {
        return orgId;
    }

    public void setOrgId(long orgId) {
        this.orgId = orgId;
    }

    public int getShareType() {
        return shareType;
    }

    public void setShareType(int shareType) {
        this.shareType = shareType;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getOptType() {
        return optType;
    }

    public void setOptType(int optType) {
        this.optType = optType;
    }

    public String getCreatorId() {
        return creatorId;
    }

    public void setCreatorId(String creatorId) {
        this.creatorId = creatorId;
    }

    public String getCreatorName() {
        return creatorName;
    }

    public void setCreatorName(String creatorName) {
        this.creatorName = creatorName;
    }

    public long getStorageSize() {
        return storageSize;
    }

    public void setStorageSize(long storageSize) {
        this.storageSize = storageSize;
    }

    /**
     * The boolean keeps a get prefix here instead of is, so any code that looks up this property
     * by accessor name must use getOpenSafe.
     */
    public boolean getOpenSafe() {
        return openSafe;
    }

    public void setOpenSafe(boolean openSafe) {
        this.openSafe = openSafe;
    }

}
