/*
 * Delivers the room list as MeetingRoom objects: __process creates an empty list, lets
 * MeetingRoomClient's unpacker fill it, and passes the returned flag and the list, never null, to
 * process.
 */
package com.belrebex.protocol.meetingroom;

import com.belrebex.base.component.aace.callback.AutoSignManager;
import com.belrebex.base.component.aace.model.ResponseNode;

import java.util.ArrayList;

public abstract class GetRoomListCallback implements AutoSignManager {
    protected abstract void process(int flag, ArrayList<MeetingRoom> meetingRooms);

    @Override
    public void __process(ResponseNode responsenode) {
        ArrayList<MeetingRoom> meetingRooms = new ArrayList<MeetingRoom>();
        int flag = MeetingRoomClient.__unpackGetRoomList(responsenode, meetingRooms);
        process(flag, meetingRooms);
    }

}
