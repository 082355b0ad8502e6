package com.belrebex.protocol.teamschedule;

import com.belrebex.base.component.aace.callback.AutoSignManager;
import com.belrebex.base.component.aace.holder.LongResultListener;
import com.belrebex.base.component.aace.model.ResponseNode;
import com.belrebex.protocol.remindstruct.TeamScheduleUser;

import java.util.ArrayList;

/**
 * Unpacks the reply of createTeam into fresh holders and always calls process(), so the values
 * are meaningful only when retval is 0.
 */
public abstract class CreateTeamCallback implements AutoSignManager {

    @Override
    public void __process(ResponseNode rsp) {
        LongResultListener teamId = new LongResultListener();
        ArrayList<TeamScheduleUser> members = new ArrayList<>();
        int retval = TeamScheduleClient.__unpackCreateTeam(rsp, teamId, members);
        process(retval, teamId.get(), members);
    }

    protected abstract void process(int retval, long teamId, ArrayList<TeamScheduleUser> members);
}
