package com.belrebex.protocol.teamschedule;

import com.belrebex.base.component.aace.callback.AutoSignManager;
import com.belrebex.base.component.aace.model.ResponseNode;
import com.belrebex.protocol.remindstruct.WorkBenchDetail;

import java.util.ArrayList;
import java.util.TreeMap;

/**
 * Unpacks the reply of getSchedules into fresh holders and always calls process(), so the values
 * are meaningful only when retval is 0.
 */
public abstract class GetSchedulesCallback implements AutoSignManager {

    @Override
    public void __process(ResponseNode rsp) {
        TreeMap<Long, java.util.ArrayList<WorkBenchDetail>> calDetaiList = new TreeMap<>();
        ArrayList<TeamRemarkDetail> remarks = new ArrayList<>();
        int retval = TeamScheduleClient.__unpackGetSchedules(rsp, calDetaiList, remarks);
        process(retval, calDetaiList, remarks);
    }

    protected abstract void process(int retval, TreeMap<Long, java.util.ArrayList<WorkBenchDetail>> calDetaiList, ArrayList<TeamRemarkDetail> remarks);
}
