/*
 * Carries an approval's id, its organisation id and an int meeting-room approval status; with
 * getters only, its values come from whatever builds it.
 */
package com.belrebex.qoffice.biz.workbench.model.main;

public class ApproveStatusVO {

    private long approveId;
    private int meetRoomApproveStatus;
    private long orgId;

    public long getApproveId() {
        return approveId;
    }

    public int getMeetRoomApproveStatus() {
        return meetRoomApproveStatus;
    }

    public long getOrgId() {
        return orgId;
    }

}
