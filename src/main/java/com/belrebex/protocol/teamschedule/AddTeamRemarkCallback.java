package com.belrebex.protocol.teamschedule;

import com.belrebex.base.component.aace.callback.AutoSignManager;
import com.belrebex.base.component.aace.holder.LongResultListener;
import com.belrebex.base.component.aace.model.ResponseNode;

/**
 * Unpacks the reply of addTeamRemark into fresh holders and always calls process(), so the values
 * are meaningful only when retval is 0.
 */
public abstract class AddTeamRemarkCallback implements AutoSignManager {

    @Override
    public void __process(ResponseNode rsp) {
        LongResultListener remarkId = new LongResultListener();
        int retval = TeamScheduleClient.__unpackAddTeamRemark(rsp, remarkId);
        process(retval, remarkId.get());
    }

    protected abstract void process(int retval, long remarkId);
}
