package com.belrebex.protocol.teamschedule;

import com.belrebex.base.component.aace.callback.AutoSignManager;
import com.belrebex.base.component.aace.model.ResponseNode;

/**
 * Unpacks the reply of getTeamDetail into fresh holders and always calls process(), so the values
 * are meaningful only when retval is 0.
 */
public abstract class GetTeamDetailCallback implements AutoSignManager {

    @Override
    public void __process(ResponseNode rsp) {
        TeamDataDetail team = new TeamDataDetail();
        int retval = TeamScheduleClient.__unpackGetTeamDetail(rsp, team);
        process(retval, team);
    }

    protected abstract void process(int retval, TeamDataDetail team);
}
