package com.belrebex.protocol.meetinginvite;

import com.belrebex.base.component.aace.callback.AutoSignManager;
import com.belrebex.base.component.aace.holder.LongResultListener;
import com.belrebex.base.component.aace.model.ResponseNode;
import com.belrebex.base.component.aace.result.NumberResultListener;

/**
 * Unpacks the reply of modNewMeetingInviteDetail into fresh holders and always calls process(), so the values
 * are meaningful only when retval is 0.
 */
public abstract class ModNewMeetingInviteDetailCallback implements AutoSignManager {

    @Override
    public void __process(ResponseNode rsp) {
        NumberResultListener impeach_listener = new NumberResultListener();
        LongResultListener id_listener = new LongResultListener();
        int retval = MeetingInviteClient.__unpackModNewMeetingInviteDetail(rsp, impeach_listener, id_listener);
        process(retval, impeach_listener.get(), id_listener.get());
    }

    protected abstract void process(int retval, boolean impeach_listener, long id_listener);
}
