/*
 * Loads topics for a department, date type and date and hands the list to a TopicListView.
 * Failures go through ErrorHandlers.handleGeneralError and end in a toast.
 */
package com.belrebex.qoffice.biz.reportform.presenter;

import com.belrebex.base.core.BasePresenter;
import com.belrebex.core.error.ErrorHandlers;
import com.belrebex.protocol.chartreport.TopicData;
import com.belrebex.qoffice.biz.reportform.repository.ReportApi;
import com.belrebex.qoffice.biz.reportform.repository.ReportApiImpl;

import java.util.List;

public class TopicPresenter extends BasePresenter<TopicListView> {

    private ReportApi repository = ReportApiImpl.getInstance();

    /**
     * The three arguments go unchanged to getTopics, and the result is passed on without
     * filtering.
     */
    public void loadTopics(long deptId, int dateType, long date) {
        subscribe(repository.getTopics(deptId, dateType, date), new RequestCallback<List<TopicData>>() {
            @Override
            public void onSuccess(List<TopicData> data) {
                getView().showTopics(data);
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
