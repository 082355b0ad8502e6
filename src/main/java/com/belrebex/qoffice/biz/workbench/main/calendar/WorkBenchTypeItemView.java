/*
 * Receives the flattened item rows WorkBenchTypeItemPresenter builds for the next 90 days.
 */
package com.belrebex.qoffice.biz.workbench.main.calendar;

import com.belrebex.base.core.BaseView;
import com.belrebex.qoffice.biz.workbench.model.main.WorkBenchTypeItemVO;

import java.util.List;

public interface WorkBenchTypeItemView extends BaseView {
    void showTypeItems(List<WorkBenchTypeItemVO> workbenchVos);
}
