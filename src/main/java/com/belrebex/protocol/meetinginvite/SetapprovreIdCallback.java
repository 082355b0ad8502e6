package com.belrebex.protocol.meetinginvite;

import com.belrebex.base.component.aace.callback.AutoSignManager;
import com.belrebex.base.component.aace.model.ResponseNode;

/**
 * Unpacks the reply of setapprovreId into fresh holders and always calls process(), so the values
 * are meaningful only when retval is 0.
 */
public abstract class SetapprovreIdCallback implements AutoSignManager {

    @Override
    public void __process(ResponseNode rsp) {
        int retval = MeetingInviteClient.__unpackSetapprovreId(rsp);
        process(retval);
    }

    protected abstract void process(int retval);
}
