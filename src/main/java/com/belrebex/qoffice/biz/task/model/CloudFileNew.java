/*
 * Holds seven fields, each with a getter and setter, and does no checking or conversion. Any
 * string field left unset stays null, and type stays 0. uid and userId are separate fields that
 * are set independently.
 */
package com.belrebex.qoffice.biz.task.model;

/**
 * A cloud disk file attached to a task.
 */
public class CloudFileNew {

    private String code;
    private String md5;
    private String nid;
    private String orgId;
    /**
     * type is the only primitive field, so it reads 0 rather than null when unset.
     */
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

    public void setNid(String nid) {
        this.nid = nid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setOrgId(String orgId) {
        this.orgId = orgId;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    public void setType(int type) {
        this.type = type;
    }
}
