package com.belrebex.protocol.meetinginvite;

import com.belrebex.base.component.aace.callback.AutoSignManager;
import com.belrebex.base.component.aace.holder.KfUrlHolder;
import com.belrebex.base.component.aace.model.ResponseNode;
import com.belrebex.base.component.aace.result.NumberResultListener;

/**
 * Unpacks the reply of checkIfCanApprove into fresh holders and always calls process(), so the values
 * are meaningful only when retval is 0.
 */
public abstract class CheckIfCanApproveCallback implements AutoSignManager {

    @Override
    public void __process(ResponseNode rsp) {
        NumberResultListener numberresult_listener = new NumberResultListener();
        KfUrlHolder strresult_holder = new KfUrlHolder();
        int retval = MeetingInviteClient.__unpackCheckIfCanApprove(rsp, numberresult_listener, strresult_holder);
        process(retval, numberresult_listener.get(), strresult_holder.get());
    }

    protected abstract void process(int retval, boolean numberresult_listener, String strresult_holder);
}
