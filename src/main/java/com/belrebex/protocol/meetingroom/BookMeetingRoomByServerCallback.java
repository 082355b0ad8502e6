package com.belrebex.protocol.meetingroom;

import com.belrebex.base.component.aace.callback.AutoSignManager;
import com.belrebex.base.component.aace.holder.LongResultListener;
import com.belrebex.base.component.aace.model.ResponseNode;

/**
 * Unpacks the reply of bookMeetingRoomByServer into fresh holders and always calls process(), so the values
 * are meaningful only when retval is 0.
 */
public abstract class BookMeetingRoomByServerCallback implements AutoSignManager {

    @Override
    public void __process(ResponseNode rsp) {
        LongResultListener bookingId = new LongResultListener();
        int retval = MeetingRoomClient.__unpackBookMeetingRoomByServer(rsp, bookingId);
        process(retval, bookingId.get());
    }

    protected abstract void process(int retval, long bookingId);
}
