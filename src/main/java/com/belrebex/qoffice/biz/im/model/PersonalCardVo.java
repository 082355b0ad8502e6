package com.belrebex.qoffice.biz.im.model;

/**
 * Personal card payload of a card message (type 40): the user shared and their organisation.
 */
public class PersonalCardVo {

    private String uid;
    private String name;
    private String orgName;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getOrgName() {
        return orgName;
    }

    public void setOrgName(String orgName) {
        this.orgName = orgName;
    }
}
