/*
 * Flattens the locally stored day map for the next 90 days into a single list of item rows for
 * WorkBenchTypeItemView. loadTypeItems sets the window, and queryTypeItems maps
 * getWorkbenchMapLocal through buildTypeItems. showTypeItems gets the result, and errors turn into
 * a toast only when showError is true.
 */
package com.belrebex.qoffice.biz.workbench.main.calendar;

import com.belrebex.base.core.BasePresenter;
import com.belrebex.component.helpers.CollectionUtils;
import com.belrebex.component.helpers.date.DateUtils;
import com.belrebex.core.error.ErrorHandlers;
import com.belrebex.qoffice.biz.login.data.AccountManager;
import com.belrebex.qoffice.biz.workbench.WorkbenchUtils;
import com.belrebex.qoffice.biz.workbench.model.main.WorkBenchTypeItemVO;
import com.belrebex.qoffice.biz.workbench.model.main.WorkbenchDetailVo;
import com.belrebex.qoffice.biz.workbench.dao.WorkbenchRepository2;
import com.belrebex.qoffice.biz.workbench.repository.impl.WorkbenchRepositoryImpl;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class WorkBenchTypeItemPresenter extends BasePresenter<WorkBenchTypeItemView> {

    private WorkbenchRepository2 dataSource;

    public WorkBenchTypeItemPresenter() {
        dataSource = new WorkbenchRepositoryImpl();
    }

    private Observable<List<WorkBenchTypeItemVO>> queryTypeItems(long fromTime, long toTime) {
        return dataSource.getWorkbenchMapLocal(fromTime, toTime).map(WorkBenchTypeItemPresenter::buildTypeItems);
    }

    /**
     * Output starts with a WorkBenchTypeItemVO(5) row. Each item that passes
     * WorkbenchUtils.shouldShow and the day test becomes a row, in ascending day order. If any row
     * was added, the list ends with WorkBenchTypeItemVO(4) and WorkBenchTypeItemVO(6); otherwise
     * it ends with a single WorkBenchTypeItemVO(0), so a map whose items all fail the tests gives
     * the same list as an empty one.
     */
    private static List<WorkBenchTypeItemVO> buildTypeItems(TreeMap<Long, ArrayList<WorkbenchDetailVo>> data)
            throws Exception {
        List<WorkBenchTypeItemVO> vos = new ArrayList<>();
        vos.add(new WorkBenchTypeItemVO(5));

        boolean empty = true;
        if (CollectionUtils.isNotEmpty(data)) {
            for (Map.Entry<Long, ArrayList<WorkbenchDetailVo>> entry : data.entrySet()) {
                Long t = entry.getKey();
                ArrayList<WorkbenchDetailVo> l = entry.getValue();
                if (CollectionUtils.isNotEmpty(l)) {
                    for (WorkbenchDetailVo v : l) {
                        if (!WorkbenchUtils.shouldShow(v)) {
                            continue;
                        }
                        // Source 7 items are taken on the server's current day, others on their start day
                        if (DateUtils.isSameDay(AccountManager.getInstance().getServerTime(), t)
                                && v.getFromSource() == 7) {
                            vos.add(new WorkBenchTypeItemVO(v));
                        } else if (DateUtils.isSameDay(v.getEventStartTime(), t)) {
                            vos.add(new WorkBenchTypeItemVO(v));
                        } else {
                            continue;
                        }
                        // Reached only after an add, since every other path continues.
                        empty = false;
                    }
                }
            }
        }

        if (empty) {
            vos.add(new WorkBenchTypeItemVO(0));
        } else {
            vos.add(new WorkBenchTypeItemVO(4));
            vos.add(new WorkBenchTypeItemVO(6));
        }
        return vos;
    }

    public void loadTypeItems(boolean showError) {
        Calendar calendar = DateUtils.getCalendar();
        long fromTime = calendar.getTimeInMillis();
        calendar.add(Calendar.DAY_OF_YEAR, 90);
        long toTime = calendar.getTimeInMillis();
        subscribe(queryTypeItems(fromTime, toTime), new RequestCallback<List<WorkBenchTypeItemVO>>() {
            @Override
            public void onSuccess(List<WorkBenchTypeItemVO> workbenchVos) {
                getView().showTypeItems(workbenchVos);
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
