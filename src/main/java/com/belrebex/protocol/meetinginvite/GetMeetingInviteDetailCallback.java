package com.belrebex.protocol.meetinginvite;

import com.belrebex.base.component.aace.callback.AutoSignManager;
import com.belrebex.base.component.aace.model.ResponseNode;

/**
 * Unpacks the reply of getMeetingInviteDetail into fresh holders and always calls process(), so the values
 * are meaningful only when retval is 0.
 */
public abstract class GetMeetingInviteDetailCallback implements AutoSignManager {

    @Override
    public void __process(ResponseNode rsp) {
        MeetingInviteInfo meetinginfo = new MeetingInviteInfo();
        int retval = MeetingInviteClient.__unpackGetMeetingInviteDetail(rsp, meetinginfo);
        process(retval, meetinginfo);
    }

    protected abstract void process(int retval, MeetingInviteInfo meetinginfo);
}
