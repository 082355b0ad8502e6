package com.belrebex.qoffice.biz.clouddisk.model;

import java.io.Serializable;

/**
 * What a file of the cloud disk and a file of a group's space have in common.
 */
public class BaseFileInfo implements Serializable {
    public long    id;
    public String  name;
    public boolean isDir;
    public long    fileSize;
    public String  hashval;     // md5 of the content
    public long    dirId;
    public long    uid;         // creator
    public long    time;
    public String  thumbUrl;
    public int     status;      // a DiskFileState value

    protected String filePath;  // the local copy, if any

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public long getFileSize() {
        return fileSize;
    }

    public String getFilePath() {
        return filePath;
    }
}
