package com.belrebex.qoffice.biz.workbench.main.adapter;

import android.app.Activity;

import com.belrebex.qoffice.biz.workbench.WorkbenchDetailListener;
import com.belrebex.qoffice.biz.workbench.model.main.WorkbenchDetailVo;
import com.belrebex.qoffice.biz.workbench.model.main.WorkbenchWeek;

import java.util.ArrayList;

/**
 * The team view's week: the seven days of a team's schedules as ScheduleAdapter shows them,
 * without remarks, for the team that setTarget names.
 */
public class WeekListAdapter extends ScheduleAdapter {

    private long target;

    public WeekListAdapter(ArrayList<ArrayList<WorkbenchDetailVo>> schedules, Activity activity, WorkbenchWeek week, WorkbenchDetailListener listener) {
        super(schedules, activity, week, null);
        setListener(listener);
    }

    public void setData(ArrayList<ArrayList<WorkbenchDetailVo>> schedules, WorkbenchWeek week) {
        updateData(schedules, week, null);
    }

    public void setTarget(long target) {
        this.target = target;
    }
}
