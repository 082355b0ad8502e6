package com.belrebex.qoffice.biz.friends.model;

public class MatchedPeople {

    private boolean activated;
    private String mobile;
    private long orgId;
    private String orgName;
    private String uid;
    private String userName;

    public boolean isActivated() {
        return activated;
    }

    public String getMobile() {
        return mobile;
    }

    public long getOrgId() {
        return orgId;
    }

    public String getOrgName() {
        return orgName;
    }

    public String getUid() {
        return uid;
    }

    public String getUserName() {
        return userName;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setOrgId(long orgId) {
        this.orgId = orgId;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setOrgName(String orgName) {
        this.orgName = orgName;
    }
}
