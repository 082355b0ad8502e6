/*
 * Turns the repository's day map into a list of day rows for a WorkBenchDayView. loadDays picks
 * the window, and queryDayList maps the repository stream through buildDayList. The result goes to
 * showDayList, and errors are shown as a toast only when showErrorMsg is set.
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
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class WorkBenchDayPresenter extends BasePresenter<WorkBenchDayView> {

    private WorkbenchRepository2 dataSource;

    public WorkBenchDayPresenter() {
        dataSource = new WorkbenchRepositoryImpl();
    }

    private Observable<List<WorkBenchDayVO>> queryDayList(long fromTime, long endTime, boolean showFoot, int showMode) {
        return dataSource.getWorkbenchMap(fromTime, endTime).map(data -> buildDayList(showMode, showFoot, data));
    }

    /**
     * Output always starts with a WorkBenchDayVO(2) row, then one row per day key in the map's
     * ascending order. Filtering removes items through the iterator, so the repository's own lists
     * are changed in place, and days left empty get no row. If the map is not empty but every day
     * is filtered out, the result is the first row plus any foot row, not the WorkBenchDayVO(0)
     * row used for an empty map.
     */
    private static List<WorkBenchDayVO> buildDayList(int showMode, boolean showFoot, TreeMap<Long, ArrayList<WorkbenchDetailVo>> data) throws Exception {
        List<WorkBenchDayVO> vos = new ArrayList<>();
        vos.add(new WorkBenchDayVO(2));
        if (CollectionUtils.isNotEmpty(data)) {
            for (Map.Entry<Long, ArrayList<WorkbenchDetailVo>> entry : data.entrySet()) {
                // showMode 1 drops items not belonging to me, 2 drops items belonging to me
                if (showMode != 0) {
                    Iterator<WorkbenchDetailVo> it = entry.getValue().iterator();
                    while (it.hasNext()) {
                        boolean isBelongMe = it.next().belongMe();
                        if ((isBelongMe && showMode == 2) || (!isBelongMe && showMode == 1)) {
                            it.remove();
                        }
                    }
                }
                if (CollectionUtils.isNotEmpty(entry.getValue())) {
                    vos.add(new WorkBenchDayVO(entry.getKey(), entry.getValue()));
                }
            }
            if (showFoot) {
                vos.add(new WorkBenchDayVO(3));
            }
        } else {
            vos.add(new WorkBenchDayVO(0));
        }
        return vos;
    }

    public void loadDays(long fromTime, long endTime, int showMode, boolean showErrorMsg) {
        boolean showFoot;
        // A zero in either bound means the default window, now to 183 days ahead, with a foot row.
        // An explicit range gets no foot row.
        if (fromTime == 0 || endTime == 0) {
            showFoot = true;
            Calendar calendar = DateUtils.getCalendar();
            fromTime = calendar.getTimeInMillis();
            calendar.add(Calendar.DAY_OF_YEAR, 183);
            endTime = calendar.getTimeInMillis();
        } else {
            showFoot = false;
        }
        subscribe(queryDayList(fromTime, endTime, showFoot, showMode), new RequestCallback<List<WorkBenchDayVO>>() {
            @Override
            public void onSuccess(List<WorkBenchDayVO> workbenchVos) {
                getView().showDayList(workbenchVos);
            }

            @Override
            public void onError(Throwable e) {
                if (showErrorMsg) {
                    ErrorHandlers.handleGeneralError(e, this::showError);
                }
            }

            private void showError(Integer code, String msg) {
                getView().showToast(msg);
            }

        }, false);
    }

}
