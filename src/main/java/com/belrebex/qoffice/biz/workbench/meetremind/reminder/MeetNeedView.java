/*
 * View contract for showing a meeting's needed devices and staff.
 */
package com.belrebex.qoffice.biz.workbench.meetremind.reminder;

import com.belrebex.base.core.BaseView;
import com.belrebex.base.qoffice.biz.orderroom.model.MeetInviteMemberVo;
import com.belrebex.qoffice.biz.meetingroom.model.Device;

import java.util.List;

/**
 * Description : 会议需求清单
 */
public interface MeetNeedView extends BaseView {

    /**
     * Receives both lists together, built from the same meeting id.
     */
    void showNeed(List<Device> devices, List<MeetInviteMemberVo> staffs);
}
