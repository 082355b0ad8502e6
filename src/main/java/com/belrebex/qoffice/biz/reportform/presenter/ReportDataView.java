/*
 * Declares the single callback that receives a loaded ReportDataListVo.
 */
package com.belrebex.qoffice.biz.reportform.presenter;

import com.belrebex.base.core.BaseView;
import com.belrebex.qoffice.biz.reportform.model.ReportDataListVo;

public interface ReportDataView extends BaseView {
    void showReportData(ReportDataListVo vo);
}
