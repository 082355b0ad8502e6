/*
 * View callbacks WorkBenchDayPresenter drives with built day or month lists.
 */
package com.belrebex.qoffice.biz.workbench.meetremind.reminder;

import com.belrebex.base.core.BaseView;
import com.belrebex.qoffice.biz.workbench.model.main.WorkBenchDayVO;

import java.util.List;

public interface WorkBenchRemindContract {


    interface View2 extends BaseView {

        void showDays(List<WorkBenchDayVO> days);

        /**
         * Receives the start of a reloaded range.
         */
        void showDate(long date);
    }
}
