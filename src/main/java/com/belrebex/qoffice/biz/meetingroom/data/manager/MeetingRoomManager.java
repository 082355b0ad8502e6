package com.belrebex.qoffice.biz.meetingroom.data.manager;

/**
 * The name the meet-invite reminder uses for BookRoomManager; its checks are BookRoomManager's.
 */
public class MeetingRoomManager extends BookRoomManager {

    private MeetingRoomManager() {
    }
}
