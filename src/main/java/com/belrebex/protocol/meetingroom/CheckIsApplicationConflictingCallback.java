package com.belrebex.protocol.meetingroom;

import com.belrebex.base.component.aace.callback.AutoSignManager;
import com.belrebex.base.component.aace.model.ResponseNode;
import com.belrebex.base.component.aace.result.NumberResultListener;

/**
 * Unpacks the reply of checkIsApplicationConflicting into fresh holders and always calls process(), so the values
 * are meaningful only when retval is 0.
 */
public abstract class CheckIsApplicationConflictingCallback implements AutoSignManager {

    @Override
    public void __process(ResponseNode rsp) {
        NumberResultListener isConflicting = new NumberResultListener();
        int retval = MeetingRoomClient.__unpackCheckIsApplicationConflicting(rsp, isConflicting);
        process(retval, isConflicting.get());
    }

    protected abstract void process(int retval, boolean isConflicting);
}
