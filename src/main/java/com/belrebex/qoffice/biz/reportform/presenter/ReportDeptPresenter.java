/*
 * Loads the department list from the shared report repository and passes it to a DeptListView. On
 * failure, ErrorHandlers.handleGeneralError receives the error, and the message string is shown as
 * a toast.
 */
package com.belrebex.qoffice.biz.reportform.presenter;

import com.belrebex.base.core.BasePresenter;
import com.belrebex.core.error.ErrorHandlers;
import com.belrebex.qoffice.biz.reportform.model.ReportDeptVo;
import com.belrebex.qoffice.biz.reportform.repository.ReportApi;
import com.belrebex.qoffice.biz.reportform.repository.ReportApiImpl;

import java.util.List;

public class ReportDeptPresenter extends BasePresenter<DeptListView> {

    private ReportApi repository = ReportApiImpl.getInstance();

    public void loadDepts() {
        // The fixed argument 1 is the only input, so every call makes the same request.
        subscribe(repository.getReportDepts(1), new RequestCallback<List<ReportDeptVo>>() {
            @Override
            public void onSuccess(List<ReportDeptVo> data) {
                getView().showDepts(data);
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
