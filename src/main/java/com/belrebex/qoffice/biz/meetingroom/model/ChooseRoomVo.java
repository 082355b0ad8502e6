package com.belrebex.qoffice.biz.meetingroom.model;

import java.util.List;

/**
 * The rooms free at the chosen time, and those already booked then.
 */
public class ChooseRoomVo {

    public List<RoomVo> clashRooms;
    public List<RoomVo> freeRooms;
}
