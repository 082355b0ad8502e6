package com.belrebex.protocol.meetinginvite;

import com.belrebex.base.component.aace.callback.AutoSignManager;
import com.belrebex.base.component.aace.model.ResponseNode;

/**
 * Unpacks the reply of modMeetingInviteDetail into fresh holders and always calls process(), so the values
 * are meaningful only when retval is 0.
 */
public abstract class ModMeetingInviteDetailCallback implements AutoSignManager {

    @Override
    public void __process(ResponseNode rsp) {
        int retval = MeetingInviteClient.__unpackModMeetingInviteDetail(rsp);
        process(retval);
    }

    protected abstract void process(int retval);
}
