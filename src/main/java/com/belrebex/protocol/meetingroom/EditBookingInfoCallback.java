/*
 * Bridges a response to subclass code: __process gets an int flag from MeetingRoomClient's
 * edit-booking-info unpacker and passes only that flag to process.
 */
package com.belrebex.protocol.meetingroom;

import com.belrebex.base.component.aace.callback.AutoSignManager;
import com.belrebex.base.component.aace.model.ResponseNode;

public abstract class EditBookingInfoCallback implements AutoSignManager {
    protected abstract void process(int flag);

    @Override
    public void __process(ResponseNode responsenode) {
        int flag = MeetingRoomClient.__unpackEditBookingInfo(responsenode);
        process(flag);
    }

}
