package com.belrebex.protocol.meetinginvite;

import com.belrebex.base.component.aace.callback.AutoSignManager;
import com.belrebex.base.component.aace.holder.IntResultListener;
import com.belrebex.base.component.aace.model.ResponseNode;

/**
 * Unpacks the reply of getMyMeetingCountLaskWeek into fresh holders and always calls process(), so the values
 * are meaningful only when retval is 0.
 */
public abstract class GetMyMeetingCountLaskWeekCallback implements AutoSignManager {

    @Override
    public void __process(ResponseNode rsp) {
        IntResultListener thisweekcnt_listener = new IntResultListener();
        IntResultListener lastweekcnt_listener = new IntResultListener();
        int retval = MeetingInviteClient.__unpackGetMyMeetingCountLaskWeek(rsp, thisweekcnt_listener, lastweekcnt_listener);
        process(retval, thisweekcnt_listener.get(), lastweekcnt_listener.get());
    }

    protected abstract void process(int retval, int thisweekcnt_listener, int lastweekcnt_listener);
}
