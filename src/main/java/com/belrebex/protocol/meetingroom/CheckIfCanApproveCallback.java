package com.belrebex.protocol.meetingroom;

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
        NumberResultListener approveId = new NumberResultListener();
        KfUrlHolder refreshAdminIdsAt = new KfUrlHolder();
        int retval = MeetingRoomClient.__unpackCheckIfCanApprove(rsp, approveId, refreshAdminIdsAt);
        process(retval, approveId.get(), refreshAdminIdsAt.get());
    }

    protected abstract void process(int retval, boolean approveId, String refreshAdminIdsAt);
}
