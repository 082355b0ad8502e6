/*
 * Delivers filtered rooms as MeetingRoomEle entries: __process creates an empty list, has
 * MeetingRoomClient's unpacker fill it and return a flag, then calls process with both, so the
 * list is never null.
 */
package com.belrebex.protocol.meetingroom;

import com.belrebex.base.component.aace.callback.AutoSignManager;
import com.belrebex.base.component.aace.model.ResponseNode;

import java.util.ArrayList;

public abstract class GetRoomListAfterFiltrationCallback implements AutoSignManager {
    protected abstract void process(int flag, ArrayList<MeetingRoomEle> meetingRooms);

    @Override
    public void __process(ResponseNode responsenode) {
        ArrayList<MeetingRoomEle> meetingRooms = new ArrayList<MeetingRoomEle>();
        int flag = MeetingRoomClient.__unpackGetRoomListAfterFiltration(responsenode, meetingRooms);
        process(flag, meetingRooms);
    }

}
