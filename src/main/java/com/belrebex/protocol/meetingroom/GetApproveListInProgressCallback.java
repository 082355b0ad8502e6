/*
 * Delivers the in-progress approval list to subclasses. __process creates an empty BookingApproval
 * list, has MeetingRoomClient's unpacker fill it and return a flag, then calls process with both,
 * so the list is never null.
 */
package com.belrebex.protocol.meetingroom;

import com.belrebex.base.component.aace.callback.AutoSignManager;
import com.belrebex.base.component.aace.model.ResponseNode;

import java.util.ArrayList;

public abstract class GetApproveListInProgressCallback implements AutoSignManager {
    protected abstract void process(int flag, ArrayList<BookingApproval> bookingApprovals);

    @Override
    public void __process(ResponseNode responsenode) {
        ArrayList<BookingApproval> bookingApprovals = new ArrayList<BookingApproval>();
        int flag = MeetingRoomClient.__unpackGetApproveListInProgress(responsenode, bookingApprovals);
        process(flag, bookingApprovals);
    }

}
