/*
 * Lets the presenter push built list items to the screen and report the start time chosen by
 * refresh.
 */
package com.belrebex.qoffice.biz.workbench.travel.presenter;

import com.belrebex.base.core.BaseView;
import com.belrebex.qoffice.biz.workbench.model.main.WorkBenchTypeItemVO;

import java.util.List;

public interface TravelHistoryView extends BaseView {

    void showItems(List<WorkBenchTypeItemVO> items);

    void setSelectedId(long selectedId);
}
