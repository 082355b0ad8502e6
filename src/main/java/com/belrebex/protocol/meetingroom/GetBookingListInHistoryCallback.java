/*
 * Delivers the historical booking list: __process creates an empty BookingInfo list, has
 * MeetingRoomClient's unpacker fill it and return a flag, then passes both to process, so the list
 * is never null.
 */
package com.belrebex.protocol.meetingroom;

import com.belrebex.base.component.aace.callback.AutoSignManager;
import com.belrebex.base.component.aace.model.ResponseNode;

import java.util.ArrayList;

public abstract class GetBookingListInHistoryCallback implements AutoSignManager {
    protected abstract void process(int flag, ArrayList<BookingInfo> bookingInfos);

    @Override
    public void __process(ResponseNode responsenode) {
        ArrayList<BookingInfo> bookingInfos = new ArrayList<BookingInfo>();
        int flag = MeetingRoomClient.__unpackGetBookingListInHistory(responsenode, bookingInfos);
        process(flag, bookingInfos);
    }

}
