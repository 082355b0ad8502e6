package com.belrebex.qoffice.biz.meetingroom.model;

import com.belrebex.protocol.meetingroom.DisableInfo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A meeting room: its name, how many it seats, its devices, and who disabled it and why if it is
 * disabled (disabledBy is then the disabler's uid).
 */
public class RoomVo implements Serializable {

    private long orgId;
    private Long roomId;
    private String name;
    private int capacity;
    private List<String> devices = new ArrayList<>();
    private String disabledBy = "";
    private String disablerName = "";
    private String disableReason = "";

    /** Null while the room is in use. */
    public DisableInfo getDisableInfo() {
        if (disabledBy.isEmpty()) {
            return null;
        }
        DisableInfo info = new DisableInfo();
        info.setUid(disabledBy);
        info.setName(disablerName);
        info.setReason(disableReason);
        return info;
    }

    public void setDisableInfo(DisableInfo info) {
        disabledBy = info == null || info.getUid() == null ? "" : info.getUid();
        disablerName = info == null ? "" : info.getName();
        disableReason = info == null ? "" : info.getReason();
    }

    public long getOrgId() {
        return orgId;
    }

    public void setOrgId(long orgId) {
        this.orgId = orgId;
    }

    public Long getRoomId() {
        return roomId;
    }

    public void setRoomId(Long roomId) {
        this.roomId = roomId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getCapacity() {
        return capacity;
    }

    public void setCapacity(int capacity) {
        this.capacity = capacity;
    }

    public List<String> getDevices() {
        return devices;
    }

    public void setDevices(List<String> devices) {
        this.devices = devices;
    }

    /** Rooms are the same room when their ids are, so a choice survives a reload of the list. */
    @Override
    public boolean equals(Object o) {
        return o instanceof RoomVo && roomId != null && roomId.equals(((RoomVo) o).roomId);
    }

    @Override
    public int hashCode() {
        return roomId == null ? 0 : roomId.hashCode();
    }
}
