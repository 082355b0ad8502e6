/*
 * __process builds a blank MeetingRoom and BookingInfo, has MeetingRoomClient's unpacker fill both
 * from the response, then hands the flag and the two objects to the subclass's process.
 */
package com.belrebex.protocol.meetingroom;

import com.belrebex.base.component.aace.callback.AutoSignManager;
import com.belrebex.base.component.aace.model.ResponseNode;

public abstract class GetBookingDetailCallback implements AutoSignManager {
    protected abstract void process(int flag, MeetingRoom room, BookingInfo info);

    @Override
    public void __process(ResponseNode responsenode) {
        MeetingRoom room = new MeetingRoom();
        BookingInfo info = new BookingInfo();
        int flag = MeetingRoomClient.__unpackGetBookingDetail(responsenode, room, info);
        process(flag, room, info);
    }

}
