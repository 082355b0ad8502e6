package com.belrebex.qoffice.biz.friends.model;

import com.belrebex.protocol.contactsmatching.MatchingPeople;

/**
 * A person of the phone's contacts that the server matched to a user: who, in which
 * organization, and whether the user is active (has logged in).
 */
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

    /** Takes uid and mobile from the server's match; isActive says from which list it came. */
    public void convertMatchingPeople(MatchingPeople people, boolean isActive) {
        this.uid = people.getUid();
        this.mobile = people.getMobile();
        this.activated = isActive;
    }
}
