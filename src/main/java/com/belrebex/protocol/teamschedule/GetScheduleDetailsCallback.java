package com.belrebex.protocol.teamschedule;

import com.belrebex.base.component.aace.callback.AutoSignManager;
import com.belrebex.base.component.aace.model.ResponseNode;

import java.util.TreeMap;

/**
 * Unpacks the reply of getScheduleDetails into fresh holders and always calls process(), so the values
 * are meaningful only when retval is 0.
 */
public abstract class GetScheduleDetailsCallback implements AutoSignManager {

    @Override
    public void __process(ResponseNode rsp) {
        TreeMap<Long, TeamScheduleInfo> scheduleInfos = new TreeMap<>();
        int retval = TeamScheduleClient.__unpackGetScheduleDetails(rsp, scheduleInfos);
        process(retval, scheduleInfos);
    }

    protected abstract void process(int retval, TreeMap<Long, TeamScheduleInfo> scheduleInfos);
}
