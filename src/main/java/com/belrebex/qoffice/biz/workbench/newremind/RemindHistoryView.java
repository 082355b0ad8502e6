/*
 * Callbacks RemindHistoryPresenter uses to hand built rows to the screen and to report the start
 * of the span reload requests.
 */
package com.belrebex.qoffice.biz.workbench.newremind;

import com.belrebex.base.core.BaseView;
import com.belrebex.qoffice.biz.workbench.model.main.WorkBenchDayVO;

import java.util.List;

public interface RemindHistoryView extends BaseView {

    void showRemindList(List<WorkBenchDayVO> moduleVOList);

    void setCursorTime(long cursorTime);

}
