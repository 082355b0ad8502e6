/*
 * Fetches one report's data list for a department, date type and date, and passes the result to a
 * ReportDataView. Errors go through ErrorHandlers.handleGeneralError, and their message is shown
 * as a toast.
 */
package com.belrebex.qoffice.biz.reportform.presenter;

import com.belrebex.base.core.BasePresenter;
import com.belrebex.core.error.ErrorHandlers;
import com.belrebex.qoffice.biz.reportform.model.ReportDataListVo;
import com.belrebex.qoffice.biz.reportform.repository.ReportApi;
import com.belrebex.qoffice.biz.reportform.repository.ReportApiImpl;

public class ReportDataPresenter extends BasePresenter<ReportDataView> {

    private ReportApi repository = ReportApiImpl.getInstance();

    /**
     * All four arguments go straight to the repository request, unchanged.
     */
    public void loadReportData(long reportId, long deptId, int dateType, long date) {
        subscribe(repository.getReportDataList(reportId, deptId, dateType, date), new RequestCallback<ReportDataListVo>() {
            @Override
            public void onSuccess(ReportDataListVo reportDataListVo) {
                getView().showReportData(reportDataListVo);
            }

            @Override
            public void onError(Throwable throwable) {
                ErrorHandlers.handleGeneralError(throwable, this::showError);
            }

            private void showError(Integer integer, String s) {
                getView().showToast(s);
            }
        });
    }
}
