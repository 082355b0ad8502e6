/*
 * Fetches reminders for a time span as a map of day keys to lists and turns it into the rows the
 * history view shows. loadReminds fetches one span. Its rows come from buildDayList, which yields
 * one row per day, or a type 5 placeholder when the map is empty, and always ends with a type 4
 * row. loadRemindsBefore covers several months and inserts type 5 rows for months that have no
 * data. reload steps back from queryStart, reports the new start to the view as its cursor, and
 * then loads that span.
 */
package com.belrebex.qoffice.biz.workbench.newremind;

import com.belrebex.base.core.BasePresenter;
import com.belrebex.base.core.util.RxSchedulers;
import com.belrebex.component.helpers.CollectionUtils;
import com.belrebex.component.helpers.date.DateUtils;
import com.belrebex.core.error.ErrorHandlers;
import com.belrebex.qoffice.biz.workbench.WorkbenchUtils;
import com.belrebex.qoffice.biz.workbench.dao.WorkbenchRepository2;
import com.belrebex.qoffice.biz.workbench.repository.impl.WorkbenchRepositoryImpl;
import com.belrebex.qoffice.biz.workbench.model.main.WorkBenchDayVO;

import io.reactivex.observers.DisposableObserver;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

public class RemindHistoryPresenter extends BasePresenter<RemindHistoryView> {

    private WorkbenchRepository2 remindSource;

    /**
     * Start of the last span that loadReminds completed. It stays 0 until the first success.
     */
    private long queryStart;

    public RemindHistoryPresenter() {
        remindSource = new WorkbenchRepositoryImpl();
    }


    public void loadReminds(long start, long end) {
        getView().showLoading();
        // buildDayList runs inside the chain, so onNext receives the finished row list. The
        // subscription is kept in disposables.
        disposables.add(remindSource.getWorkbenchMapRemote(start, end)
                .map(map -> buildDayList(start, map))
                .compose(RxSchedulers.applySchedulers())
                .subscribeWith(new DisposableObserver(){
                    @Override
                    public void onNext(Object o) {
                        showDays((List<WorkBenchDayVO>) o);
                    }

                    private void showDays(List<WorkBenchDayVO> dayList) {
                        // Recorded only on success, so after a failed load reload still steps back
                        // from the previous span.
                        queryStart = start;
                        getView().showRemindList(dayList);
                        getView().hideLoading();

                    }

                    @Override
                    public void onError(Throwable throwable) {
                        ErrorHandlers.handleResourceError(throwable, this::showError);
                        getView().hideLoading();
                    }

                    private void showError(Integer code, String desc) {
                        getView().showToast(desc);
                    }

                    @Override
                    public void onComplete() {

                    }
                }));
    }

    /**
     * Inserting each entry at index 0 reverses the map's iteration order. For ascending keys d1<d2
     * the result is [day d2, day d1, type 4]. An empty map gives [type 5 carrying queryStart, type
     * 4].
     */
    private static List buildDayList(long queryStart, TreeMap tree) throws Exception {
        List dayList = new ArrayList<>();
        if (CollectionUtils.isNotEmpty(tree)) {
            Set<Map.Entry> entrySet = tree.entrySet();
            for (Map.Entry entry : entrySet) {
                dayList.add(0, new WorkBenchDayVO((Long) entry.getKey(), (List) entry.getValue()));
            }
        } else {
            dayList.add(new WorkBenchDayVO(5, queryStart));
        }
        dayList.add(new WorkBenchDayVO(4));
        return dayList;
    }

    public void loadRemindsBefore(long queryStart, long queryEnd) {
        getView().showLoading();
        disposables.add(remindSource.getWorkbenchMapRemote
                (queryStart, queryEnd)
                .map(map -> buildDayListBetween(queryEnd, queryStart, map))
                .compose(RxSchedulers.applySchedulers())
                .subscribeWith(new DisposableObserver() {
                    @Override
                    public void onNext(Object o) {
                        showDays((List<WorkBenchDayVO>) o);
                    }

                    private void showDays(List<WorkBenchDayVO> dayList) {
                        getView().hideLoading();
                        getView().showRemindList(dayList);
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        ErrorHandlers.handleResourceError(throwable, this::showError);
                    }

                    private void showError(Integer code, String desc) {
                        getView().hideLoading();
                        getView().showToast(desc);
                    }


                    @Override
                    public void onComplete() {

                    }
                }));
    }

    /**
     * Builds newest-first rows for a span that may cover several months, adding a type 5
     * placeholder for each month with no entries.
     */
    private static List buildDayListBetween(long queryEnd, long queryStart, TreeMap tree)
            throws Exception {
        List dayList = new ArrayList<>();
        List<Long> monthList = new ArrayList<>();
        long endOfMonth = DateUtils.getMonthStart(queryEnd);
        Calendar calendar = DateUtils.getCalendar();
        calendar.setTimeInMillis(queryStart);
        // Collects queryStart and each one-month step after it, while that value is before the
        // first instant of queryEnd's month. For example, a start at month M1 and an end inside M4
        // give [M1, M2, M3].
        while (calendar.getTimeInMillis() < endOfMonth) {
            monthList.add(calendar.getTimeInMillis());
            calendar.add(Calendar.MONTH, 1);
        }

        if (CollectionUtils.isNotEmpty(tree)) {
            Set<Map.Entry> entrySet = tree.entrySet();
            for (Map.Entry entry : entrySet) {
                long month = DateUtils.getMonthStart((Long) entry.getKey());

                // Example with monthList [M1, M2, M3] and entries in M2 then M3. M2 is found at
                // index 1, so a placeholder for M1 goes in front and both M1 and M2 are removed.
                // M3 is then found at index 0 and removed, giving [day M3, day M2, empty M1, type
                // 4]. A month that was already consumed returns -1 and leaves the list alone.
                int index = monthList.indexOf(month);
                if (index != -1) {
                    if (index == 0) {
                        monthList.remove(0);
                    } else {
                        for (int i = 0; i < index; ++i) {
                            dayList.add(0, new WorkBenchDayVO(5, monthList.get
                                    (0)));
                            monthList.remove(0);
                        }
                        monthList.remove(0);
                    }
                }
                // Entries in queryEnd's own month are never in monthList, so the months still left
                // are handed to addEmptyMonths before that day row is added.
                if (month >= endOfMonth) {
                    WorkbenchUtils.addEmptyMonths(dayList, monthList);
                }
                dayList.add(0, new WorkBenchDayVO((Long) entry.getKey(), (List) entry.getValue()));
            }
            // Months that still have no entry after the loop are handed on here.
            WorkbenchUtils.addEmptyMonths(dayList, monthList);
        } else {
            // With no data at all, each month becomes a placeholder, the latest one first.
            for (long month : monthList) {
                dayList.add(0, new WorkBenchDayVO(5, month));
            }
        }
        dayList.add(new WorkBenchDayVO(4));
        return dayList;
    }

    /**
     * The cursor is reported before loading, so the activity can later refetch from it even if
     * this request fails.
     */
    public void reload() {
        long[] range = WorkbenchUtils.getRangeBefore(queryStart);
        getView().setCursorTime(range[0]);
        loadReminds(range[0], range[1]);
    }
}
