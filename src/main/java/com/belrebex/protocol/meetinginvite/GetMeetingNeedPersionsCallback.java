package com.belrebex.protocol.meetinginvite;

import com.belrebex.base.component.aace.callback.AutoSignManager;
import com.belrebex.base.component.aace.model.ResponseNode;

/**
 * Unpacks the reply of getMeetingNeedPersions into fresh holders and always calls process(), so the values
 * are meaningful only when retval is 0.
 */
public abstract class GetMeetingNeedPersionsCallback implements AutoSignManager {

    @Override
    public void __process(ResponseNode rsp) {
        MeetingNeedPersion persions = new MeetingNeedPersion();
        int retval = MeetingInviteClient.__unpackGetMeetingNeedPersions(rsp, persions);
        process(retval, persions);
    }

    protected abstract void process(int retval, MeetingNeedPersion persions);
}
