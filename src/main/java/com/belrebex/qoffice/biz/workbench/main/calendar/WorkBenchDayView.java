/*
 * Receives WorkBenchDayPresenter's day rows after each successful loadDays call, filtered by the
 * chosen mode.
 */
package com.belrebex.qoffice.biz.workbench.main.calendar;

import com.belrebex.base.core.BaseView;
import com.belrebex.qoffice.biz.workbench.model.main.WorkBenchDayVO;

import java.util.List;

public interface WorkBenchDayView extends BaseView {
    void showDayList(List<WorkBenchDayVO> workbenchVos);
}
