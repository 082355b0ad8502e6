package com.belrebex.protocol.meetingroom;

import com.belrebex.base.component.aace.callback.AutoSignManager;
import com.belrebex.base.component.aace.model.ResponseNode;

/**
 * Unpacks the reply of cancelBookingByAdmin into fresh holders and always calls process(), so the values
 * are meaningful only when retval is 0.
 */
public abstract class CancelBookingByAdminCallback implements AutoSignManager {

    @Override
    public void __process(ResponseNode rsp) {
        int retval = MeetingRoomClient.__unpackCancelBookingByAdmin(rsp);
        process(retval);
    }

    protected abstract void process(int retval);
}
