package com.belrebex.qoffice.biz.im.model;

/**
 * Payload of an approval notice message: the organisation, what is applied for and why, the action
 * that opens it, and whether it was read.
 */
public class ApproveVo {

    private long orgId;
    private String applyDesc;
    private String applyReasonV2;
    private String action;
    private int state;

    public long getOrgId() {
        return orgId;
    }

    public String getApplyDesc() {
        return applyDesc;
    }

    public String getApplyReasonV2() {
        return applyReasonV2;
    }

    public String getAction() {
        return action;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }
}
