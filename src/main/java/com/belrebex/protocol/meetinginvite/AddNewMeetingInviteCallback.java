package com.belrebex.protocol.meetinginvite;

import com.belrebex.base.component.aace.callback.AutoSignManager;
import com.belrebex.base.component.aace.model.ResponseNode;
import com.belrebex.base.component.aace.result.NumberResultListener;

/**
 * Unpacks the reply of addNewMeetingInvite into fresh holders and always calls process(), so the values
 * are meaningful only when retval is 0.
 */
public abstract class AddNewMeetingInviteCallback implements AutoSignManager {

    @Override
    public void __process(ResponseNode rsp) {
        NumberResultListener impeach_listener = new NumberResultListener();
        int retval = MeetingInviteClient.__unpackAddNewMeetingInvite(rsp, impeach_listener);
        process(retval, impeach_listener.get());
    }

    protected abstract void process(int retval, boolean impeach_listener);
}
