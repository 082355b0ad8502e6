package com.belrebex.qoffice.biz.workbench.model.teamschedule;

import com.belrebex.qoffice.biz.workbench.model.main.WorkbenchDetailVo;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

/**
 * The team schedules of a period by day (the start of the day to its items), and the remarks
 * of the period.
 */
public class TeamScheduleList {
    private TreeMap<Long, ArrayList<WorkbenchDetailVo>> schedules;
    private List<TeamRemarkVo> remarks;

    public TeamScheduleList(TreeMap<Long, ArrayList<WorkbenchDetailVo>> schedules, List<TeamRemarkVo> remarks) {
        this.schedules = schedules;
        this.remarks = remarks;
    }

    public TreeMap<Long, ArrayList<WorkbenchDetailVo>> getSchedules() {
        return schedules;
    }

    public List<TeamRemarkVo> getRemarks() {
        return remarks;
    }
}
