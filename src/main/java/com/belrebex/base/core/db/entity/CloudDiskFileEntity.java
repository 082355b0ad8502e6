/*
 * One row of CLOUD_DISK_FILE_ENTITY: a file or folder entry (isDir) with its ids, name, time,
 * status, uploadSize and total, local path, md5, mime type, thumbnail and upload urls, a uid, and
 * the safe and admin flags and opt types. Unlike the other entities, its fields are public, so
 * code may read or write them directly or through the getters and setters, which add nothing. The
 * no-arg constructor leaves every field at 0, false or null; the 21-argument one sets them in
 * field order.
 */
package com.belrebex.base.core.db.entity;

import com.belrebex.base.core.db.generator.DaoSession;

/**
 * Entity mapped to table "CLOUD_DISK_FILE_ENTITY".
 */
public class CloudDiskFileEntity {

    /**
     * Public fields bypass the setters, so writing a field directly has the same effect as calling
     * its setter; neither checks the value.
     */
    public long fileId;
    public long orgId;
    public long shareId;
    public int shareType;
    public long parentId;
    public String name;
    public boolean isDir;
    /**
     * A plain long; this class sets no unit for it.
     */
    public long time;
    /**
     * status is an int, and this class defines no values for it.
     */
    public int status;
    /**
     * uploadSize and total are two independent longs: setting one neither changes nor bounds the
     * other.
     */
    public long uploadSize;
    public long total;
    public String localPath;
    /**
     * md5 is stored as given; this class neither computes nor checks it.
     */
    public String md5;
    public String mimeType;
    public String thumbUrl;
    /**
     * uid is a String, unlike the numeric ids above.
     */
    public String uid;
    public String uploadUrl;
    public int safeOptType;
    /**
     * isSafe and isAdmin are booleans with the getters getIsSafe and getIsAdmin; safeOptType and
     * optType are plain ints with no range check here.
     */
    public boolean isSafe;
    public int optType;
    public boolean isAdmin;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /**
     * Used when loading rows: every primitive starts at 0 or false and every String at null.
     */
    public CloudDiskFileEntity() {
    }

    /**
     * All 21 arguments are positional, and there are runs of the same type: fileId, orgId and
     * shareId are three longs, and localPath through uploadUrl are six Strings. A swap among them
     * still compiles and stores the values in the wrong fields.
     */
    public CloudDiskFileEntity(long fileId, long orgId, long shareId, int shareType, long parentId, String name, boolean isDir, long time, int status, long uploadSize, long total, String localPath, String md5, String mimeType, String thumbUrl, String uid, String uploadUrl, int safeOptType, boolean isSafe, int optType, boolean isAdmin) {
        this.fileId = fileId;
        this.orgId = orgId;
        this.shareId = shareId;
        this.shareType = shareType;
        this.parentId = parentId;
        this.name = name;
        this.isDir = isDir;
        this.time = time;
        this.status = status;
        this.uploadSize = uploadSize;
        this.total = total;
        this.localPath = localPath;
        this.md5 = md5;
        this.mimeType = mimeType;
        this.thumbUrl = thumbUrl;
        this.uid = uid;
        this.uploadUrl = uploadUrl;
        this.safeOptType = safeOptType;
        this.isSafe = isSafe;
        this.optType = optType;
        this.isAdmin = isAdmin;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        // The field is transient, so Java serialization leaves it out.
        this.daoSession = daoSession;
    }

    public long getFileId() {
        return fileId;
    }

    public void setFileId(long fileId) {
        this.fileId = fileId;
    }

    public long getOrgId() {
        return orgId;
    }

    public void setOrgId(long orgId) {
        this.orgId = orgId;
    }

    public long getShareId() {
        return shareId;
    }

    public void setShareId(long shareId) {
        this.shareId = shareId;
    }

    public int getShareType() {
        return shareType;
    }

    public void setShareType(int shareType) {
        this.shareType = shareType;
    }

    public long getParentId() {
        return parentId;
    }

    public void setParentId(long parentId) {
        this.parentId = parentId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean getIsDir() {
        return isDir;
    }

    public void setIsDir(boolean isDir) {
        this.isDir = isDir;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public long getUploadSize() {
        return uploadSize;
    }

    public void setUploadSize(long uploadSize) {
        this.uploadSize = uploadSize;
    }

    public long getTotal() {
        return total;
    }

    public void setTotal(long total) {
        this.total = total;
    }

    public String getLocalPath() {
        return localPath;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }

    public String getMd5() {
        return md5;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    public String getMimeType() {
        return mimeType;
    }

    public void setMimeType(String mimeType) {
        this.mimeType = mimeType;
    }

    public String getThumbUrl() {
        return thumbUrl;
    }

    public void setThumbUrl(String thumbUrl) {
        this.thumbUrl = thumbUrl;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getUploadUrl() {
        return uploadUrl;
    }

    public void setUploadUrl(String uploadUrl) {
        this.uploadUrl = uploadUrl;
    }

    public int getSafeOptType() {
        return safeOptType;
    }

    public void setSafeOptType(int safeOptType) {
        this.safeOptType = safeOptType;
    }

    public boolean getIsSafe() {
        return isSafe;
    }

    public void setIsSafe(boolean isSafe) {
        this.isSafe = isSafe;
    }

    public int getOptType() {
        return optType;
    }

    public void setOptType(int optType) {
        this.optType = optType;
    }

    public boolean getIsAdmin() {
        return isAdmin;
    }

    public void setIsAdmin(boolean isAdmin) {
        this.isAdmin = isAdmin;
    }

}
