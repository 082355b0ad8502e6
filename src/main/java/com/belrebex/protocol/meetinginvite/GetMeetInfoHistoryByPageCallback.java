package com.belrebex.protocol.meetinginvite;

import com.belrebex.base.component.aace.callback.AutoSignManager;
import com.belrebex.base.component.aace.holder.IntResultListener;
import com.belrebex.base.component.aace.model.ResponseNode;

import java.util.ArrayList;

/**
 * Unpacks the reply of getMeetInfoHistoryByPage into fresh holders and always calls process(), so the values
 * are meaningful only when retval is 0.
 */
public abstract class GetMeetInfoHistoryByPageCallback implements AutoSignManager {

    @Override
    public void __process(ResponseNode rsp) {
        IntResultListener count = new IntResultListener();
        ArrayList<MeetInfoHis> history = new ArrayList<>();
        int retval = MeetingInviteClient.__unpackGetMeetInfoHistoryByPage(rsp, count, history);
        process(retval, count.get(), history);
    }

    protected abstract void process(int retval, int count, ArrayList<MeetInfoHis> history);
}
