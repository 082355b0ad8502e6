/*
 * Loads schedule rows for a calendar screen and hands them to a ScheduleView. Each public method
 * chooses a time window, subscribes to the repository's getScheduleList through the base presenter
 * and calls one view method on success. Failures go through ErrorHandlers and end as a toast.
 * loadSchedulesFrom also reshapes the result, adding or substituting month header rows for months
 * before the current one.
 */
package com.belrebex.qoffice.biz.workbench.main.calendar;

import android.support.v4.util.Pair;

import com.belrebex.base.core.BasePresenter;
import com.belrebex.component.helpers.CollectionUtils;
import com.belrebex.component.helpers.date.DateUtils;
import com.belrebex.core.error.ErrorHandlers;
import com.belrebex.qoffice.biz.workbench.model.main.ScheduleListVo;
import com.belrebex.qoffice.biz.workbench.model.main.WorkbenchDetailVo;
import com.belrebex.qoffice.biz.workbench.dao.WorkbenchRepository2;
import com.belrebex.qoffice.biz.workbench.repository.impl.WorkbenchRepositoryImpl;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class SchedulePresenter extends BasePresenter<ScheduleView> {

    /**
     * Built in the constructor and shared by all three loaders; each request passes a from and a
     * to time in epoch milliseconds.
     */
    private WorkbenchRepository2 dataSource;

    public SchedulePresenter() {
        dataSource = new WorkbenchRepositoryImpl();
    }

    /**
     * The window runs from day 1 of the current month to 183 days from now. Going forward and then
     * back by the same 183 days returns the calendar to today before the day is set. On 20 March,
     * toTime lands on 19 September and fromTime on 1 March, both at the time of day getCalendar
     * carried.
     */
    public void loadSchedules(boolean showError) {
        Calendar calendar = DateUtils.getCalendar();
        calendar.add(Calendar.DAY_OF_YEAR, 183);
        long toTime = calendar.getTimeInMillis();
        calendar.add(Calendar.DAY_OF_YEAR, -183);
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        long fromTime = calendar.getTimeInMillis();

        subscribe(dataSource.getScheduleList(fromTime, toTime), new RequestCallback<List<ScheduleListVo>>() {
            @Override
            public void onSuccess(List<ScheduleListVo> scheduleListVos) {
                getView().showDayList(scheduleListVos);
            }

            @Override
            public void onError(Throwable e) {
                if (showError) {
                    ErrorHandlers.handleGeneralError(e, this::showError);
                }
            }

            // handleGeneralError calls back with a code and a message; only the message is shown.
            private void showError(Integer code, String msg) {
                getView().showToast(msg);
            }

        }, false);
    }

    /**
     * Fetches exactly the caller's range and hands fromTime back to the view with the rows. Unlike
     * loadSchedules, errors are always shown here.
     */
    public void loadSchedulesBetween(long fromTime, long toTime) {
        subscribe(dataSource.getScheduleList(fromTime, toTime), new RequestCallback<List<ScheduleListVo>>() {
            @Override
            public void onSuccess(List<ScheduleListVo> scheduleListVos) {
                getView().showSchedulesAt(scheduleListVos, fromTime);
            }

            @Override
            public void onError(Throwable e) {
                ErrorHandlers.handleGeneralError(e, this::showError);
            }

            private void showError(Integer code, String msg) {
                getView().showToast(msg);
            }

        }, false);
    }

    /**
     * Fetches from fromTime to 183 days ahead. thisMonthStart is the start of day 1 of the current
     * month, so the month headers' keys are month starts.
     */
    public void loadSchedulesFrom(long fromTime) {
        Calendar calendar = DateUtils.getCalendar();
        calendar.add(Calendar.DAY_OF_YEAR, 183);
        long toTime = calendar.getTimeInMillis();
        calendar.add(Calendar.DAY_OF_YEAR, -183);
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        long thisMonthStart = DateUtils.getDayStart(calendar.getTimeInMillis());

        subscribe(dataSource.getScheduleList(fromTime, toTime), new RequestCallback<List<ScheduleListVo>>() {
            @Override
            public void onSuccess(List<ScheduleListVo> scheduleListVos) {
                // Finds the first type 1 row whose pair's second value is before thisMonthStart.
                // index stops at that row, or reaches the list size when no row qualifies, and
                // containsGroup records which case was hit.
                int index = 0;
                boolean containsGroup = false;
                for (ScheduleListVo vo : scheduleListVos) {
                    if (vo.getType() == 1
                            && (Long) ((Pair) vo.getData()).second < thisMonthStart) {
                        containsGroup = true;
                        break;
                    }
                    index++;
                }

                // One month header per month, from the month before thisMonthStart back to fromTime
                Calendar calendar = DateUtils.getNewCalendar();
                List<ScheduleListVo> month = new ArrayList<>();
                Map<Long, List<ScheduleListVo>> monthScheduleMap = new LinkedHashMap<>();
                // Starts a month before thisMonthStart and steps back while at or after fromTime.
                // With thisMonthStart on 1 March and fromTime on 15 December, headers are made for
                // 1 February and 1 January, and 1 December ends the loop. Insertion order is
                // newest month first.
                calendar.setTimeInMillis(thisMonthStart);
                calendar.add(Calendar.MONTH, -1);
                ScheduleListVo monthGroup;
                List<ScheduleListVo> monthVos;
                while (calendar.getTimeInMillis() >= fromTime) {
                    monthGroup = new ScheduleListVo();
                    monthGroup.setType(4);
                    monthGroup.setData(calendar.getTimeInMillis());
                    if (containsGroup) {
                        monthVos = new ArrayList<>();
                        monthVos.add(monthGroup);
                        monthScheduleMap.put(calendar.getTimeInMillis(), monthVos);
                    } else {
                        month.add(monthGroup);
                    }
                    calendar.add(Calendar.MONTH, -1);
                }

                if (containsGroup) {
                    // Rows before index pass through unchanged; only rows from index on go into
                    // month buckets.
                    List<ScheduleListVo> newData = scheduleListVos.subList(0, index);
                    long monthTmp;
                    List<ScheduleListVo> list;
                    for (ScheduleListVo vo : scheduleListVos.subList(index, scheduleListVos.size())) {
                        // Type 1 rows are dated by the pair's second value and type 2 rows by the
                        // remind time; any other type keeps 0.
                        monthTmp = 0;
                        if (vo.getType() == 1) {
                            monthTmp = (Long) ((Pair) vo.getData()).second;
                        } else if (vo.getType() == 2) {
                            monthTmp = ((WorkbenchDetailVo) vo.getData()).getRemindTime();
                        }
                        // A month's header is replaced by its first schedule
                        list = monthScheduleMap.get(DateUtils.getMonthStart(monthTmp));
                        // An item is kept only if its month start equals a header key. Items
                        // matching no key are left out of newData.
                        if (!CollectionUtils.isEmpty(list)) {
                            // Later rows of the same month are appended after the first, so each
                            // filled month lists its rows in arrival order. A month with no rows
                            // keeps only its header.
                            if (list.get(0).getType() == 4) {
                                list.remove(0);
                            }
                            list.add(vo);
                        }
                    }
                    for (Map.Entry<Long, List<ScheduleListVo>> e : monthScheduleMap.entrySet()) {
                        newData.addAll(e.getValue());
                    }
                    getView().showGroupedSchedules(newData);
                } else {
                    // With no past-month row, the fetched list is kept whole and every header is
                    // appended after it, newest first.
                    scheduleListVos.addAll(month);
                    getView().showGroupedSchedules(scheduleListVos);
                }
            }

            private void showError(Integer code, String msg) {
                getView().showToast(msg);
            }

            @Override
            public void onError(Throwable e) {
                ErrorHandlers.handleGeneralError(e, this::showError);
            }
        });
    }

}
