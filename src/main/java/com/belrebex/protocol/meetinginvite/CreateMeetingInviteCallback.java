package com.belrebex.protocol.meetinginvite;

import com.belrebex.base.component.aace.callback.AutoSignManager;
import com.belrebex.base.component.aace.holder.LongResultListener;
import com.belrebex.base.component.aace.model.ResponseNode;

import java.util.ArrayList;

/**
 * Unpacks the reply of createMeetingInvite into fresh holders and always calls process(), so the values
 * are meaningful only when retval is 0.
 */
public abstract class CreateMeetingInviteCallback implements AutoSignManager {

    @Override
    public void __process(ResponseNode rsp) {
        LongResultListener id_listener = new LongResultListener();
        ArrayList<MeetingComment> comments = new ArrayList<>();
        int retval = MeetingInviteClient.__unpackCreateMeetingInvite(rsp, id_listener, comments);
        process(retval, id_listener.get(), comments);
    }

    protected abstract void process(int retval, long id_listener, ArrayList<MeetingComment> comments);
}
