package com.belrebex.protocol.teamschedule;

import com.belrebex.base.component.aace.callback.AutoSignManager;
import com.belrebex.base.component.aace.model.ResponseNode;
import com.belrebex.protocol.remindstruct.WorkBenchDetail;

import java.util.ArrayList;
import java.util.TreeMap;

/**
 * Unpacks the reply of getSchedulesByUser into fresh holders and always calls process(), so the values
 * are meaningful only when retval is 0.
 */
public abstract class GetSchedulesByUserCallback implements AutoSignManager {

    @Override
    public void __process(ResponseNode rsp) {
        TreeMap<Long, java.util.ArrayList<WorkBenchDetail>> calDetail = new TreeMap<>();
        ArrayList<TeamRemarkDetail> remarks = new ArrayList<>();
        int retval = TeamScheduleClient.__unpackGetSchedulesByUser(rsp, calDetail, remarks);
        process(retval, calDetail, remarks);
    }

    protected abstract void process(int retval, TreeMap<Long, java.util.ArrayList<WorkBenchDetail>> calDetail, ArrayList<TeamRemarkDetail> remarks);
}
