/*
 * Declares the one callback through which ReportDeptPresenter passes a loaded department list to
 * its screen.
 */
package com.belrebex.qoffice.biz.reportform.presenter;

import com.belrebex.base.core.BaseView;
import com.belrebex.qoffice.biz.reportform.model.ReportDeptVo;

import java.util.List;

public interface DeptListView extends BaseView {

    void showDepts(List<ReportDeptVo> list);
}
