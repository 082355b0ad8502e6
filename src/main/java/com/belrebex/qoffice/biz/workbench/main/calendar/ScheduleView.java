/*
 * Receives SchedulePresenter's results: showDayList from loadSchedules, showSchedulesAt from
 * loadSchedulesBetween, showGroupedSchedules from loadSchedulesFrom.
 */
package com.belrebex.qoffice.biz.workbench.main.calendar;

import com.belrebex.base.core.BaseView;
import com.belrebex.qoffice.biz.workbench.model.main.ScheduleListVo;

import java.util.List;

public interface ScheduleView extends BaseView {
    void showDayList(List<ScheduleListVo> workbenchVos);
    void showSchedulesAt(List<ScheduleListVo> workbenchVos, long fromTime);
    void showGroupedSchedules(List<ScheduleListVo> workbenchVos);
}
