package com.belrebex.protocol.meetinginvite;

import com.belrebex.base.component.aace.callback.AutoSignManager;
import com.belrebex.base.component.aace.holder.LongResultListener;
import com.belrebex.base.component.aace.model.ResponseNode;

/**
 * Unpacks the reply of addMeetingInviteComment into fresh holders and always calls process(), so the values
 * are meaningful only when retval is 0.
 */
public abstract class AddMeetingInviteCommentCallback implements AutoSignManager {

    @Override
    public void __process(ResponseNode rsp) {
        LongResultListener id_listener = new LongResultListener();
        int retval = MeetingInviteClient.__unpackAddMeetingInviteComment(rsp, id_listener);
        process(retval, id_listener.get());
    }

    protected abstract void process(int retval, long id_listener);
}
