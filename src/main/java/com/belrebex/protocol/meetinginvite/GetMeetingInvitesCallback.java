package com.belrebex.protocol.meetinginvite;

import com.belrebex.base.component.aace.callback.AutoSignManager;
import com.belrebex.base.component.aace.model.ResponseNode;

import java.util.TreeMap;

/**
 * Unpacks the reply of getMeetingInvites into fresh holders and always calls process(), so the values
 * are meaningful only when retval is 0.
 */
public abstract class GetMeetingInvitesCallback implements AutoSignManager {

    @Override
    public void __process(ResponseNode rsp) {
        TreeMap<Long, MeetingInviteBrief> meetings = new TreeMap<>();
        int retval = MeetingInviteClient.__unpackGetMeetingInvites(rsp, meetings);
        process(retval, meetings);
    }

    protected abstract void process(int retval, TreeMap<Long, MeetingInviteBrief> meetings);
}
