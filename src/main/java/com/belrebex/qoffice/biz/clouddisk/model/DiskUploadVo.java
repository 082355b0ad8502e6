package com.belrebex.qoffice.biz.clouddisk.model;

import com.belrebex.component.helpers.EncryptUtils;
import com.belrebex.component.helpers.FileUtils;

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
        this.hashval = EncryptUtils.getFileMd5(localPath);
        this.mimeType = FileUtils.getMimeType(localPath);
    }

    /** A file uploaded under another name, with its known md5. */
    public DiskUploadVo(File file, String name, String hashval) {
        this(file);
        this.name = name;
        if (hashval != null) {
            this.hashval = hashval;
        }
    }

    public void setFileCode(String  fileCode) {
        this.fileCode = fileCode;
    }

    public String  getHashval() {
        return hashval;
    }
}
