package com.belrebex.qoffice.biz.clouddisk.model;

/**
 * A file or folder of a cloud disk space (the organization's, a share's or the user's own),
 * with its upload state.
 */
public class DiskFileInfoVo extends BaseFileInfo {
    public long    orgId;
    public int     shareType;
    public long    shareId;
    public boolean isAdmin;
    public boolean isSafe;
    public int     optType;
    public int     safeOptType;
    public String  userName;
    public String  uploadUrl;
    public String  localPath;
    public long    currentSize;

    private String paths;       // the names of the folders above it

    public DiskFileInfoVo() {
    }

    /** The folder parentId of the space (orgId, shareType, shareId). */
    public DiskFileInfoVo(long orgId, int shareType, long shareId, long parentId) {
        this.orgId = orgId;
        this.shareType = shareType;
        this.shareId = shareId;
        this.id = parentId;
        this.isDir = true;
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

    public long getShareId() {
        return shareId;
    }

    public void setShareId(long shareId) {
        this.shareId = shareId;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setIsDir(boolean isDir) {
        this.isDir = isDir;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setCurrentSize(long currentSize) {
        this.currentSize = currentSize;
    }

    public String getLocalPath() {
        return localPath;
    }

    public void setPaths(String paths) {
        this.paths = paths;
    }

    public void setThumbUrl(String thumbUrl) {
        this.thumbUrl = thumbUrl;
    }
}
