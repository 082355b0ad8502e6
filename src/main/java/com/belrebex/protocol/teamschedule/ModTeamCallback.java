package com.belrebex.protocol.teamschedule;

import com.belrebex.base.component.aace.callback.AutoSignManager;
import com.belrebex.base.component.aace.model.ResponseNode;
import com.belrebex.protocol.remindstruct.TeamScheduleUser;

import java.util.ArrayList;

/**
 * Unpacks the reply of modTeam into fresh holders and always calls process(), so the values
 * are meaningful only when retval is 0.
 */
public abstract class ModTeamCallback implements AutoSignManager {

    @Override
    public void __process(ResponseNode rsp) {
        ArrayList<TeamScheduleUser> members = new ArrayList<>();
        int retval = TeamScheduleClient.__unpackModTeam(rsp, members);
        process(retval, members);
    }

    protected abstract void process(int retval, ArrayList<TeamScheduleUser> members);
}
