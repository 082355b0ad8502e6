/*
 * Screen callbacks for showing a team schedule, reporting load errors with their code, and
 * confirming deletion.
 */
package com.belrebex.qoffice.biz.workbench.teamschedule;

import com.belrebex.base.core.BaseView;
import com.belrebex.qoffice.biz.workbench.model.teamschedule.TeamScheduleVo;

public interface TeamScheduleDetailView extends BaseView{
  void showError(int code, String message);
  void showDetail(TeamScheduleVo vo);
  void onDeleted();
}
