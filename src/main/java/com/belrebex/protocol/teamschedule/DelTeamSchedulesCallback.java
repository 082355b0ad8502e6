package com.belrebex.protocol.teamschedule;

import com.belrebex.base.component.aace.callback.AutoSignManager;
import com.belrebex.base.component.aace.model.ResponseNode;

/**
 * Unpacks the reply of delTeamSchedules into fresh holders and always calls process(), so the values
 * are meaningful only when retval is 0.
 */
public abstract class DelTeamSchedulesCallback implements AutoSignManager {

    @Override
    public void __process(ResponseNode rsp) {
        int retval = TeamScheduleClient.__unpackDelTeamSchedules(rsp);
        process(retval);
    }

    protected abstract void process(int retval);
}
