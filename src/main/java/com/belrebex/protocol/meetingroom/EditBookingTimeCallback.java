/*
 * Turns an edit-booking-time response into a process(flag, bookingId) call. __process gives
 * MeetingRoomClient a fresh LongResultListener to fill during unpacking and reads the listener's
 * result only after the unpack call returns.
 */
package com.belrebex.protocol.meetingroom;

import com.belrebex.base.component.aace.callback.AutoSignManager;
import com.belrebex.base.component.aace.model.ResponseNode;
import com.belrebex.base.component.aace.holder.LongResultListener;

public abstract class EditBookingTimeCallback implements AutoSignManager {
    protected abstract void process(int flag, long bookingId);

    @Override
    public void __process(ResponseNode responsenode) {
        // holder filled with the long result while unpacking
        LongResultListener bookingIdListener = new LongResultListener();
        int flag = MeetingRoomClient.__unpackEditBookingTime(responsenode, bookingIdListener);
        process(flag, bookingIdListener.getResult());
    }

}
