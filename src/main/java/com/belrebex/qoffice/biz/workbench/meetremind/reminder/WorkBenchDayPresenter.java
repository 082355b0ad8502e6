/*
 * Turns a time-keyed map of workbench items for a begin-end range into a display list, either one
 * entry per key or one per month with placeholder entries for months without items. Both loads
 * show loading, hide it on either outcome, and share a CompositeDisposable cleared by destroy.
 * Only a successful loadDays records its begin as selectedDate, which reloadSelected expands into
 * a range to load again.
 */
package com.belrebex.qoffice.biz.workbench.meetremind.reminder;

import com.belrebex.base.core.util.RxSchedulers;
import com.belrebex.component.helpers.CollectionUtils;
import com.belrebex.component.helpers.RxUtil;
import com.belrebex.component.helpers.date.DateUtils;
import com.belrebex.core.error.ErrorHandlers;
import com.belrebex.qoffice.biz.workbench.WorkbenchUtils;
import com.belrebex.qoffice.biz.workbench.dao.WorkbenchRepository2;
import com.belrebex.qoffice.biz.workbench.repository.impl.WorkbenchRepositoryImpl;
import com.belrebex.qoffice.biz.workbench.model.main.WorkBenchDayVO;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableObserver;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class WorkBenchDayPresenter {

    private WorkBenchRemindContract.View2 view;

    private CompositeDisposable subscriptions;

    private WorkbenchRepository2 dayService;

    /**
     * Begin of the last successful loadDays range; stays 0 until one succeeds.
     */
    private long selectedDate;

    public WorkBenchDayPresenter(WorkBenchRemindContract.View2 view) {
        this.view = view;
        dayService = new WorkbenchRepositoryImpl();

        subscriptions = RxUtil.ensureCompositeDisposable(subscriptions);
    }

    public void loadDays(final long begin, long end) {
        view.showLoading();
        subscriptions.add(dayService.getWorkbenchMap(begin, end)
                .map(remindDays -> buildDays(begin, remindDays))
                .compose(RxSchedulers.observableSchedulers())
                .subscribeWith(new DisposableObserver() {

                    @Override
                    public void onNext(Object result) {
                        onResult((List<WorkBenchDayVO>) result);
                    }

                    public void onResult(List<WorkBenchDayVO> remindDays) {
                        view.hideLoading();

                        selectedDate = begin;
                        view.showDays(remindDays);
                    }

                    @Override
                    public void onError(Throwable e) {
                        ErrorHandlers.handleResourceError(e, this::onFailure);
                    }

                    private void onFailure(Integer code, String msg) {
                        view.hideLoading();
                        view.showError(msg);
                    }

                    @Override
                    public void onComplete() {

                    }
                }));
    }

    /**
     * Iterates the TreeMap in ascending key order but inserts each entry at the head, so keys 10,
     * 20, 30 give [30, 20, 10] followed by the trailing entry built with 4. An empty map yields
     * one entry built with 5 and begin instead.
     */
    private static List<WorkBenchDayVO> buildDays(long begin, TreeMap<Long, ? extends List> treeMap)
            throws Exception {
        List<WorkBenchDayVO> days = new ArrayList<>();
        if (CollectionUtils.isNotEmpty(treeMap)) {
            for (Map.Entry<Long, ? extends List> entry : treeMap.entrySet()) {
                days.add(0, new WorkBenchDayVO(entry.getKey(), entry.getValue()));
            }
        } else {
            days.add(new WorkBenchDayVO(5, begin));
        }

        days.add(new WorkBenchDayVO(4));
        return days;
    }

    public void loadMonths(final long begin, long end) {
        view.showLoading();
        subscriptions.add(dayService.getWorkbenchMap(begin, end)
                .map(remindDays -> buildMonths(end, begin, remindDays))
                .compose(RxSchedulers.observableSchedulers())
                .subscribeWith(new DisposableObserver() {

                    @Override
                    public void onNext(Object result) {
                        onResult((List<WorkBenchDayVO>) result);
                    }

                    public void onResult(List<WorkBenchDayVO> remindDays) {
                        view.hideLoading();

                        view.showDays(remindDays);
                    }

                    @Override
                    public void onError(Throwable e) {
                        ErrorHandlers.handleResourceError(e, this::onFailure);
                    }

                    private void onFailure(Integer code, String msg) {
                        view.hideLoading();
                        view.showError(msg);
                    }

                    @Override
                    public void onComplete() {

                    }
                }));
    }

    private static List<WorkBenchDayVO> buildMonths(long end, long begin, TreeMap<Long, ? extends List> treeMap)
            throws Exception {
        List<WorkBenchDayVO> days = new ArrayList<>();

        List<Long> months = new ArrayList<>();
        // Takes end before begin, as loadMonths passes them. The month list runs from begin in
        // one-month steps while below the start of end's month, so that month is left out: begin 1
        // Jan, end 15 Apr gives Jan, Feb and Mar. Since indexOf compares exact millis, keys match
        // these months only when begin is itself a month start.
        long endTime = DateUtils.getMonthStart(end);
        Calendar calendar = DateUtils.getCalendar();
        calendar.setTimeInMillis(begin);
        while (calendar.getTimeInMillis() < endTime) {
            months.add(calendar.getTimeInMillis());
            calendar.add(Calendar.MONTH, 1);
        }

        if (CollectionUtils.isNotEmpty(treeMap)) {
            for (Map.Entry<Long, ? extends List> entry : treeMap.entrySet()) {
                long month = DateUtils.getMonthStart(entry.getKey());
                // Each matched month is consumed from the head of months, so a second key in the
                // same month finds -1 and is added without placeholders.
                int nextIndex = months.indexOf(month);
                if (nextIndex != -1) {
                    if (nextIndex == 0) {
                        months.remove(0);
                    } else {
                        // Unmatched months ahead of the match become head placeholders and are
                        // removed; with [Jan, Feb, Mar] and a key in Mar, Jan then Feb are
                        // prepended, index 0 shifting on each pass.
                        for (int i = 0; i < nextIndex; i++) {
                            days.add(0, new WorkBenchDayVO(5, months.get(0)));
                            months.remove(0);
                        }
                        months.remove(0);
                    }
                }
                if (month >= endTime) {
                    WorkbenchUtils.addEmptyMonths(days, months);
                }
                // Entries go to the head too, so the list comes out newest first as in buildDays.
                days.add(0, new WorkBenchDayVO(entry.getKey(), entry.getValue()));
            }
            WorkbenchUtils.addEmptyMonths(days, months);
        } else {
            // With no data every month becomes a placeholder, prepended so the latest month comes
            // first.
            for (long month : months) {
                days.add(0, new WorkBenchDayVO(5, month));
            }
        }

        days.add(new WorkBenchDayVO(4));
        return days;
    }

    /**
     * Relies on a prior loadDays having succeeded, otherwise it expands the default 0; range[0] is
     * both shown as the date and used as the new begin.
     */
    public void reloadSelected() {
        long[] range = WorkbenchUtils.getTimeRange(selectedDate);
        view.showDate(range[0]);
        loadDays(range[0], range[1]);
    }

    public void destroy() {
        RxUtil.dispose(subscriptions);
        view = null;
    }


}
