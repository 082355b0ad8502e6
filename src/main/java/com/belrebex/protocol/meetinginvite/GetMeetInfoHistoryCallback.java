package com.belrebex.protocol.meetinginvite;

import com.belrebex.base.component.aace.callback.AutoSignManager;
import com.belrebex.base.component.aace.model.ResponseNode;

import java.util.ArrayList;

/**
 * Unpacks the reply of getMeetInfoHistory into fresh holders and always calls process(), so the values
 * are meaningful only when retval is 0.
 */
public abstract class GetMeetInfoHistoryCallback implements AutoSignManager {

    @Override
    public void __process(ResponseNode rsp) {
        ArrayList<MeetInfoHis> meetInfoHises = new ArrayList<>();
        int retval = MeetingInviteClient.__unpackGetMeetInfoHistory(rsp, meetInfoHises);
        process(retval, meetInfoHises);
    }

    protected abstract void process(int retval, ArrayList<MeetInfoHis> meetInfoHises);
}
