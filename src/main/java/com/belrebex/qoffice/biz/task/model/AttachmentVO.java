package com.belrebex.qoffice.biz.task.model;

import java.io.Serializable;

/**
 * An attachment of a task, an activity or an announcement. source 1 is a local file that is
 * uploaded (originalUrl stays empty until then), 2 a file of the cloud disk.
 */
public class AttachmentVO implements Serializable {
    private String name;
    private String fileType;
    private long fileSize;
    private int source;
    private String originalUrl;
    private String localPath;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getFileType() {
        return fileType;
    }

    public void setFileType(String fileType) {
        this.fileType = fileType;
    }

    public long getFileSize() {
        return fileSize;
    }

    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }

    public int getSource() {
        return source;
    }

    public void setSource(int source) {
        this.source = source;
    }

    public String getOriginalUrl() {
        return originalUrl;
    }

    public void setOriginalUrl(String originalUrl) {
        this.originalUrl = originalUrl;
    }

    public String getLocalPath() {
        return localPath;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }
}
