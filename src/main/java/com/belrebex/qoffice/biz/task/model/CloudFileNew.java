package com.belrebex.qoffice.biz.task.model;

/**
 * A cloud disk file attached to a task.
 */
public class CloudFileNew {

    private String code;
    private String md5;
    private String nid;
    private String orgId;
    private int type;
    private String uid;
    private String userId;

    public String getCode() {
        return code;
    }

    public String getMd5() {
        return md5;
    }

    public String getNid() {
        return nid;
    }

    public String getOrgId() {
        return orgId;
    }

    public int getType() {
        return type;
    }

    public String getUid() {
        return uid;
    }

    public String getUserId() {
        return userId;
    }
}
