package com.belrebex.qoffice.biz.clouddisk.model;

import java.io.File;

/**
 * A local file to upload to the cloud disk, and what the server answered about it (whether it
 * already exists, where to upload it, its id and codes).
 */
public class DiskUploadVo {
    public String  localPath;
    public String  name;
    public long    fileSize;
    public String  hashval;
    public String  mimeType;
    public boolean isExist;
    public String  uploadUrl;
    public long    fileId;
    public String  fileCode;
    public String  checkCode;

    public DiskUploadVo(File file) {
        this.localPath = file.getAbsolutePath();
        this.name = file.getName();
        this.fileSize = file.length();
    }

    /** A file uploaded under another name, with its known md5. */
    public DiskUploadVo(File file, String name, String hashval) {
        this(file);
        this.name = name;
        this.hashval = hashval;
    }

    public void setFileCode(String  fileCode) {
        this.fileCode = fileCode;
    }

    public String  getHashval() {
        return hashval;
    }
}
