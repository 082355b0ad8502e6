package com.belrebex.core.common.jsbridge.model;

/**
 * An organisation as a page picks it: its id and name.
 */
public class CompanyVo {

    private long orgId;
    private String orgName;

    public void setOrgId(long orgId) {
        this.orgId = orgId;
    }

    public String getOrgName() {
        return orgName;
    }

    public void setOrgName(String orgName) {
        this.orgName = orgName;
    }
}
