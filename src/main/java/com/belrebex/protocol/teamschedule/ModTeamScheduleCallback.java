package com.belrebex.protocol.teamschedule;

import com.belrebex.base.component.aace.callback.AutoSignManager;
import com.belrebex.base.component.aace.model.ResponseNode;
import com.belrebex.protocol.remindstruct.ConflictInfo;

/**
 * Unpacks the reply of modTeamSchedule into fresh holders and always calls process(), so the values
 * are meaningful only when retval is 0.
 */
public abstract class ModTeamScheduleCallback implements AutoSignManager {

    @Override
    public void __process(ResponseNode rsp) {
        ConflictInfo conflict = new ConflictInfo();
        int retval = TeamScheduleClient.__unpackModTeamSchedule(rsp, conflict);
        process(retval, conflict);
    }

    protected abstract void process(int retval, ConflictInfo conflict);
}
