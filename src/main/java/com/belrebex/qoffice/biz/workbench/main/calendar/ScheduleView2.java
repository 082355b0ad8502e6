/*
 * Callback interface that SchedulePresenter2 drives to show rosters, day-keyed schedules, errors
 * and remind details, and to report finished deletes.
 */
package com.belrebex.qoffice.biz.workbench.main.calendar;

import com.belrebex.base.core.BaseView;
import com.belrebex.protocol.remindstruct.UserRosterInfo;
import com.belrebex.qoffice.biz.workbench.model.main.WorkbenchDetailVo;
import com.belrebex.qoffice.biz.workbench.model.teamschedule.TeamRemarkVo;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

public interface ScheduleView2 extends BaseView {

    void showRosterInfo(TreeMap<Long, UserRosterInfo> rosters);

    /**
     * needRefresh is null for team results, and remarks is null for personal ones.
     */
    void showSchedules(TreeMap<Long, ArrayList<WorkbenchDetailVo>> schedules, TreeMap<Long, Boolean> needRefresh, List<TeamRemarkVo> remarks);

    void showError(String error);

    void showRemindDetail(int workbenchType, long id,long remindTime);

    void onDeleteSuccess();
}
