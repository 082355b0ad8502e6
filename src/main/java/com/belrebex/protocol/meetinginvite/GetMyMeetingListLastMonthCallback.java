package com.belrebex.protocol.meetinginvite;

import com.belrebex.base.component.aace.callback.AutoSignManager;
import com.belrebex.base.component.aace.model.ResponseNode;

import java.util.ArrayList;

/**
 * Unpacks the reply of getMyMeetingListLastMonth into fresh holders and always calls process(), so the values
 * are meaningful only when retval is 0.
 */
public abstract class GetMyMeetingListLastMonthCallback implements AutoSignManager {

    @Override
    public void __process(ResponseNode rsp) {
        ArrayList<MeetingListItem> meetinglist = new ArrayList<>();
        int retval = MeetingInviteClient.__unpackGetMyMeetingListLastMonth(rsp, meetinglist);
        process(retval, meetinglist);
    }

    protected abstract void process(int retval, ArrayList<MeetingListItem> meetinglist);
}
