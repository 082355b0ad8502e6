package com.belrebex.protocol.teamschedule;

import com.belrebex.base.component.aace.callback.AutoSignManager;
import com.belrebex.base.component.aace.model.ResponseNode;

/**
 * Unpacks the reply of getScheduleDetail into fresh holders and always calls process(), so the values
 * are meaningful only when retval is 0.
 */
public abstract class GetScheduleDetailCallback implements AutoSignManager {

    @Override
    public void __process(ResponseNode rsp) {
        TeamScheduleInfo scheduleInfo = new TeamScheduleInfo();
        int retval = TeamScheduleClient.__unpackGetScheduleDetail(rsp, scheduleInfo);
        process(retval, scheduleInfo);
    }

    protected abstract void process(int retval, TeamScheduleInfo scheduleInfo);
}
