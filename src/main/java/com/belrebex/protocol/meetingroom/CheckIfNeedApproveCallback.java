package com.belrebex.protocol.meetingroom;

import com.belrebex.base.component.aace.callback.AutoSignManager;
import com.belrebex.base.component.aace.model.ResponseNode;
import com.belrebex.base.component.aace.result.NumberResultListener;

/**
 * Unpacks the reply of checkIfNeedApprove into fresh holders and always calls process(), so the values
 * are meaningful only when retval is 0.
 */
public abstract class CheckIfNeedApproveCallback implements AutoSignManager {

    @Override
    public void __process(ResponseNode rsp) {
        NumberResultListener res = new NumberResultListener();
        int retval = MeetingRoomClient.__unpackCheckIfNeedApprove(rsp, res);
        process(retval, res.get());
    }

    protected abstract void process(int retval, boolean res);
}
