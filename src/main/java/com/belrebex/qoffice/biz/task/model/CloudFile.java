package com.belrebex.qoffice.biz.task.model;

/**
 * A read-only pair of string ids, fid and uid, exposed through getters only.
 */
public class CloudFile {

    private String fid;
    private String uid;

    public String getFid() {
        return fid;
    }

    public String getUid() {
        return uid;
    }

}
