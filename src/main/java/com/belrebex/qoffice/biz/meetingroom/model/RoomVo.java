package com.belrebex.qoffice.biz.meetingroom.model;

import com.belrebex.protocol.meetingroom.DisableInfo;

/**
 * A meeting room, and why it is disabled if it is.
 */
public class RoomVo {

    private DisableInfo disableInfo;
    private long orgId;
    private Long roomId;

    public DisableInfo getDisableInfo() {
        return disableInfo;
    }

    public long getOrgId() {
        return orgId;
    }

    public Long getRoomId() {
        return roomId;
    }

    public void setRoomId(Long roomId) {
        this.roomId = roomId;
    }
}
