package com.belrebex.protocol.meetingroom;

import com.belrebex.base.component.aace.callback.AutoSignManager;
import com.belrebex.base.component.aace.holder.LongResultListener;
import com.belrebex.base.component.aace.model.ResponseNode;

/**
 * Unpacks the reply of addMeetingRoom into fresh holders and always calls process(), so the values
 * are meaningful only when retval is 0.
 */
public abstract class AddMeetingRoomCallback implements AutoSignManager {

    @Override
    public void __process(ResponseNode rsp) {
        LongResultListener roomId = new LongResultListener();
        int retval = MeetingRoomClient.__unpackAddMeetingRoom(rsp, roomId);
        process(retval, roomId.get());
    }

    protected abstract void process(int retval, long roomId);
}
