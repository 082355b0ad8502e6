/*
 * Loads the remote day map for the next 183 days and turns it into day rows for
 * WorkBenchDayRangeView. loadDays fixes the window, and queryDayRange maps getWorkbenchMapRemote
 * through buildDayRange. showDayRange receives the list, and errors become a toast only when
 * showError is true.
 */
package com.belrebex.qoffice.biz.workbench.main.calendar;

import com.belrebex.base.core.BasePresenter;
import com.belrebex.component.helpers.CollectionUtils;
import com.belrebex.component.helpers.date.DateUtils;
import com.belrebex.core.error.ErrorHandlers;
import com.belrebex.qoffice.biz.workbench.model.main.WorkBenchDayVO;
import com.belrebex.qoffice.biz.workbench.model.main.WorkbenchDetailVo;
import com.belrebex.qoffice.biz.workbench.dao.WorkbenchRepository2;
import com.belrebex.qoffice.biz.workbench.repository.impl.WorkbenchRepositoryImpl;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class WorkBenchDayRangePresenter extends BasePresenter<WorkBenchDayRangeView> {

    private WorkbenchRepository2 dataSource;

    public WorkBenchDayRangePresenter() {
        dataSource = new WorkbenchRepositoryImpl();
    }

    private Observable<List<WorkBenchDayVO>> queryDayRange(long fromTime, long endTime) {
        return dataSource.getWorkbenchMapRemote(fromTime, endTime).map(WorkBenchDayRangePresenter::buildDayRange);
    }

    /**
     * Every day key gets a row, even one whose list is empty, and no items are removed. The rows
     * are a leading WorkBenchDayVO(2), the days in ascending key order, then a WorkBenchDayVO(3)
     * foot. An empty map gives the leading row followed by WorkBenchDayVO(0).
     */
    private static List<WorkBenchDayVO> buildDayRange(TreeMap<Long, ArrayList<WorkbenchDetailVo>> data)
            throws Exception {
        List<WorkBenchDayVO> vos = new ArrayList<>();
        vos.add(new WorkBenchDayVO(2));
        if (CollectionUtils.isNotEmpty(data)) {
            for (Map.Entry<Long, ArrayList<WorkbenchDetailVo>> entry : data.entrySet()) {
                vos.add(new WorkBenchDayVO(entry.getKey(), entry.getValue()));
            }
            vos.add(new WorkBenchDayVO(3));
        } else {
            vos.add(new WorkBenchDayVO(0));
        }
        return vos;
    }

    public void loadDays(boolean showError) {
        // The window starts at the moment getCalendar returns and ends 183 days later, so a
        // request made on 1 January of a non-leap year ends on 3 July.
        Calendar calendar = DateUtils.getCalendar();
        long fromTime = calendar.getTimeInMillis();
        calendar.add(Calendar.DAY_OF_YEAR, 183);
        long endTime = calendar.getTimeInMillis();
        subscribe(queryDayRange(fromTime, endTime), new RequestCallback<List<WorkBenchDayVO>>() {
            @Override
            public void onSuccess(List<WorkBenchDayVO> workbenchVos) {
                getView().showDayRange(workbenchVos);
            }

            @Override
            public void onError(Throwable e) {
                if (showError) {
                    ErrorHandlers.handleGeneralError(e, this::showError);
                }
            }

            private void showError(Integer code, String msg) {
                getView().showToast(msg);
            }

        }, false);
    }

}
