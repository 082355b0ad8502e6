/*
 * Holds a meeting's devices and staff as raw lists; isStaff matches only MeetInviteMemberVo
 * entries of the staff list.
 */
package com.belrebex.qoffice.biz.workbench.model.meetinvite;

import java.util.List;

public class MeetNeedVO {

    private List devices;
    private List staffList;

    public List getDevices() {
        return devices;
    }

    public void setDevices(List devices) {
        this.devices = devices;
    }

    public List getStaffList() {
        return staffList;
    }

    public void setStaffList(List staffList) {
        this.staffList = staffList;
    }

}
