package com.belrebex.protocol.teamschedule;

import com.belrebex.base.component.aace.callback.AutoSignManager;
import com.belrebex.base.component.aace.model.ResponseNode;

import java.util.ArrayList;

/**
 * Unpacks the reply of importSchedules into fresh holders and always calls process(), so the values
 * are meaningful only when retval is 0.
 */
public abstract class ImportSchedulesCallback implements AutoSignManager {

    @Override
    public void __process(ResponseNode rsp) {
        ArrayList<TeamScheduleDetail> scheduleDetails = new ArrayList<>();
        ArrayList<TeamRemarkDetail> teamRemarks = new ArrayList<>();
        ArrayList<String> errors = new ArrayList<>();
        int retval = TeamScheduleClient.__unpackImportSchedules(rsp, scheduleDetails, teamRemarks, errors);
        process(retval, scheduleDetails, teamRemarks, errors);
    }

    protected abstract void process(int retval, ArrayList<TeamScheduleDetail> scheduleDetails, ArrayList<TeamRemarkDetail> teamRemarks, ArrayList<String> errors);
}
