package com.belrebex.protocol.teamschedule;

import com.belrebex.base.component.aace.callback.AutoSignManager;
import com.belrebex.base.component.aace.holder.LongResultListener;
import com.belrebex.base.component.aace.model.ResponseNode;
import com.belrebex.protocol.remindstruct.ConflictInfo;

/**
 * Unpacks the reply of addTeamSchedule into fresh holders and always calls process(), so the values
 * are meaningful only when retval is 0.
 */
public abstract class AddTeamScheduleCallback implements AutoSignManager {

    @Override
    public void __process(ResponseNode rsp) {
        LongResultListener scheduleId = new LongResultListener();
        ConflictInfo conflict = new ConflictInfo();
        int retval = TeamScheduleClient.__unpackAddTeamSchedule(rsp, scheduleId, conflict);
        process(retval, scheduleId.get(), conflict);
    }

    protected abstract void process(int retval, long scheduleId, ConflictInfo conflict);
}
