package com.belrebex.qoffice.biz.clouddisk.model;

import com.belrebex.qoffice.biz.clouddisk.ChunkReader;

/**
 * A file being downloaded: where from, where to (by default the disk's local path for its name
 * and URL), and how far it got.
 */
public class DownLoadFileInfo {
    public long   fId;
    public String name;
    public long   fileSize;
    public int    fileType;
    public String hashval;
    public String url;
    public String savePath;
    public int    currentProgress;
    public long   currentSize;

    public DownLoadFileInfo(long fId, String name, long fileSize, String hashval, String url) {
        this.fId = fId;
        this.name = name;
        this.fileSize = fileSize;
        this.hashval = hashval;
        this.url = url;
        this.savePath = url == null ? null : ChunkReader.getSavePath(name, url);
    }

    public void setSavePath(String savePath) {
        this.savePath = savePath;
    }
}
