package com.belrebex.protocol.teamschedule;

import com.belrebex.base.component.aace.callback.AutoSignManager;
import com.belrebex.base.component.aace.model.ResponseNode;

import java.util.ArrayList;

/**
 * Unpacks the reply of getTeamDetails into fresh holders and always calls process(), so the values
 * are meaningful only when retval is 0.
 */
public abstract class GetTeamDetailsCallback implements AutoSignManager {

    @Override
    public void __process(ResponseNode rsp) {
        ArrayList<TeamDataDetail> teams = new ArrayList<>();
        int retval = TeamScheduleClient.__unpackGetTeamDetails(rsp, teams);
        process(retval, teams);
    }

    protected abstract void process(int retval, ArrayList<TeamDataDetail> teams);
}
