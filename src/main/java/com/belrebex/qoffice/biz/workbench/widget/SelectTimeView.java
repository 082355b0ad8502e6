/*
 * Shows a start and an end time side by side and lets the user change either one through a single
 * shared TimePickerDialog. It works in two granularities, held in timeType: 0 for exact clock
 * times, and other values for named periods such as "上午" or "下午". A tap on either half sets
 * startSelected, which both the picker callback and the dismiss listener read to know which side
 * is open. The callback in setupTimePicker moves or rejects times that would put the end before
 * the start, rewrites the labels through formatTime and setTimeText, and reports start-side picks
 * to the TimeChangeListener. setTimeRange loads a range from outside and redraws both halves.
 */
package com.belrebex.qoffice.biz.workbench.widget;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.belrebex.base.core.util.AppUtils;
import com.belrebex.base.core.util.TimeUtils;
import com.belrebex.base.core.widget.timepicker.TimePickerDialog;
import com.belrebex.base.qoffice.analytics.Analytics;
import com.belrebex.base.qoffice.event.AnalyticsEvents;
import com.belrebex.component.helpers.ToastUtils;
import com.belrebex.component.helpers.date.DateUtils;
import com.belrebex.hbcy.R;
import com.belrebex.qoffice.biz.workbench.teamschedule.TeamScheduleUtils;

import java.util.Calendar;
import java.util.Date;

/**
 * 选择时间view
 *
 */

public class SelectTimeView extends LinearLayout {

    @BindView(R.id.start_time_title_tv)
    TextView startTimeTitleTv;
    @BindView(R.id.start_time_view)
    TextView startTimeView;
    @BindView(R.id.start_time_layout)
    LinearLayout startTimeLayout;
    @BindView(R.id.end_time_title_tv)
    TextView endTimeTitleTv;
    @BindView(R.id.end_time_view)
    TextView endTimeView;
    @BindView(R.id.end_time_layout)
    LinearLayout endTimeLayout;
    private TimePickerDialog timePicker;
    private Context context;

    /**
     * Period name of each side; startPeriod is also what getmBeginCustomTime returns.
     */
    private String startPeriod;
    private String endPeriod;

    // 开始时间
    private long beginTime;
    // 结束时间
    private long endTime;

    /**
     * Granularity of the current selection: 0 is exact time. Each picker result is compared with
     * it to detect a switch, and it is overwritten after the result is handled.
     */
    private int timeType = 1;
    // 选择是开始还是结束时间
    private boolean startSelected = true;
    /**
     * Optional; called only for picks made on the start side.
     */
    private TimeChangeListener moreActionListener;

    private boolean editMode;

    public SelectTimeView(Context context) {
        this(context, null);
    }

    public SelectTimeView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SelectTimeView(Context context, AttributeSet attrs, int defStyleAttrs) {
        super(context, attrs, defStyleAttrs);

        this.context = context;
        View view = LayoutInflater.from(context).inflate(R.layout.select_time_view, this);
        ButterKnife.bind(view);

        // Each half gets half the screen width plus 8dp, so the two halves overlap slightly. The
        // cast means this view must be created with an Activity context.
        int width = AppUtils.getScreenWidth((Activity)context) / 2 + AppUtils.dipToPx(context, 8);
        startTimeLayout.getLayoutParams().width = width;
        endTimeLayout.getLayoutParams().width = width;

        long current = System.currentTimeMillis();
        Calendar calendar = DateUtils.getCalendar();
        calendar.setTime(new Date(current));
        // The test is strictly below 12, so 09:30 gives "上午" while 12:00 gives "下午".
        startPeriod = calendar.get(Calendar.HOUR_OF_DAY) < 12 ? "上午" : "下午";
        endPeriod = startPeriod;

        String[] time = formatTime(current);
        // The initial range is the period containing now: element 0 becomes the begin and element
        // 1 the end.
        long[] startEndTime = TeamScheduleUtils.periodRange(current, startPeriod);

        beginTime = startEndTime[0];
        endTime = startEndTime[1];

        setTimeText(true, time[0], startPeriod);
        setTimeText(false, formatTime(endTime)[0], endPeriod);
        // The picker must exist before its dismiss listener is attached further down.
        setupTimePicker();

        startTimeLayout.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                Analytics.onEvent(AnalyticsEvents.clickStartTime);
                // Set before showing so that the picker callback and the dismiss listener act on
                // the start side.
                startSelected = true;
                timePicker.show();
                timePicker.setPickerType(0);
                timePicker.setSelectedTime(beginTime, timeType);
                // The start's period is handed to the picker only in period mode; the end side
                // never passes one.
                if (timeType == 1) {
                    timePicker.setPeriod(startPeriod);
                }

                // The brand color marks the open side until the dialog is dismissed.
                startTimeTitleTv.setTextColor(getResources().getColor(com.belrebex.didi.R.color.c_brand));
                startTimeView.setTextColor(getResources().getColor(com.belrebex.didi.R.color.c_brand));
            }
        });

        endTimeLayout.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                Analytics.onEvent(AnalyticsEvents.clickEndTime);
                startSelected = false;
                timePicker.show();
                timePicker.setPickerType(8);
                timePicker.setSelectedTime(endTime, timeType);

                endTimeTitleTv.setTextColor(getResources().getColor(com.belrebex.didi.R.color.c_brand));
                endTimeView.setTextColor(getResources().getColor(com.belrebex.didi.R.color.c_brand));
            }
        });

        timePicker.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // Restores the normal colors only on the side that startSelected names.
                if (startSelected) {
                    startTimeTitleTv.setTextColor(getResources().getColor(com.belrebex.didi.R.color.c_gray4));
                    startTimeView.setTextColor(getResources().getColor(com.belrebex.didi.R.color.c_dark));
                } else {
                    endTimeTitleTv.setTextColor(getResources().getColor(com.belrebex.didi.R.color.c_gray4));
                    endTimeView.setTextColor(getResources().getColor(com.belrebex.didi.R.color.c_dark));
                }
            }
        });

    }

    public void setEditMode(boolean isEdit) {
        editMode = isEdit;
    }

    public void setTimeRange(long beginTime, long endTime, int type) {
        this.beginTime = beginTime;
        this.endTime = endTime;

        // Maps the caller's type codes: anything above 1 becomes 1 and anything else becomes 0, so
        // 2 gives 1 and 1 gives 0. endPeriod is left unchanged.
        timeType = type > 1 ? 1 : 0;
        startPeriod = TeamScheduleUtils.periodName(beginTime);

        // The redraw reads the new timeType, so it must be assigned first.
        updateTimeDisplay(true, beginTime);
        updateTimeDisplay(false, endTime);
    }



    private void setupTimePicker() {
        timePicker = new TimePickerDialog(context, new TimePickerDialog.TimeSelectListener() {
            @Override
            public void onTimeSelected(long time, String period, int pickerType) {
                // pickerType 0 is an exact time; any other value is handled as a period.
                if (pickerType == 0) {
                    // The granularity changed from period to exact time. The picked time becomes
                    // the open side's time.
                    if (timeType != pickerType) {
                        // 选中的时间粒度改变了,需要对另一个时间做调整
                        if (startSelected) {
                            beginTime = time;
                        } else {
                            endTime = time;
                        }
                        String[] pm = formatTime(time);
                        timePicker.setSelectedTime(endTime, pickerType);
                        setTimeText(startSelected, pm[0], pm[1]);
                        // Switching to exact time on the start side resets the end to two hours
                        // later (7200000 ms), so 10:00 gives 12:00. A switch made on the end side
                        // leaves the start alone.
                        if (startSelected) {
                            // 调整结束时间
                            endTime = time + 7200000L;
                            pm = formatTime(endTime);
                            setTimeText(false, pm[0], pm[1]);
                        }
                    } else if (startSelected) {
                        // If the start passes the end, the end is pushed to the start plus two
                        // hours: a start of 15:00 against an end of 14:00 gives an end of 17:00.
                        // An equal time keeps the end.
                        if (time > endTime) {
                            // 结束时间需要设置
                            beginTime = time;
                            endTime = time + 7200000L;
                            String[] pm = formatTime(endTime);
                            setTimeText(false, pm[0], pm[1]);
                            pm = formatTime(time);
                            setTimeText(startSelected, pm[0], pm[1]);
                        } else {
                            beginTime = time;
                            String[] pm = formatTime(beginTime);
                            setTimeText(startSelected, pm[0], pm[1]);
                        }
                    } else {
                        // An end before the start is refused. The early return also skips the
                        // timeType update and the listener, so the previous state stays.
                        if (time < beginTime) {
                            ToastUtils.show(context, context.getString(R.string.end_time_smaller));
                            return;
                        } else {
                            endTime = time;
                            String[] pm = formatTime(endTime);
                            setTimeText(startSelected, pm[0], pm[1]);
                        }
                    }
                } else if (startSelected) {
                    // 开始时间改变，结束时间也随之更改
                    String[] pm = formatTime(time);
                    // Both labels take the picked date text and period, because the end follows
                    // the start into the same period range.
                    setTimeText(true, pm[0], period);
                    setTimeText(false, pm[0], period);
                    startPeriod = period;
                    long[] startEndTime = TeamScheduleUtils.periodRange(time, period);
                    beginTime = startEndTime[0];
                    endTime = startEndTime[1];

                } else {
                    long[] startEndTime = TeamScheduleUtils.periodRange(time, period);
                    // An end period whose range finishes before beginTime is refused with a toast.
                    // There is no return here, so timeType still becomes pickerType.
                    if (startEndTime[1] < beginTime) {
                        ToastUtils.show(context, context.getString(R.string.end_time_smaller));
                    } else {
                        endPeriod = period;
                        endTime = startEndTime[1];
                        String[] pm = formatTime(time);
                        setTimeText(false, pm[0], period);
                    }
                }

                // Assigned last so that the check at the top of the next pick compares against the
                // granularity in use before it.
                timeType = pickerType;
                if (startSelected) {
                    // The listener gets the raw picked time, which in period mode can differ from
                    // beginTime, the start of the period range.
                    if (moreActionListener != null) {
                        moreActionListener.onTimeChanged(time, timeType);
                    }
                }
            }


        });
    }


    public int getTimeType() {
        return timeType;
    }

    /**
     * date is the format argument of the label string; time is the text of the second line, either
     * a clock string or a period name.
     */
    private void setTimeText(boolean isStart, String date, String time) {
        if (isStart) {
            startTimeTitleTv.setText(context.getString(R.string.start_time_label, date));
            startTimeView.setText(time);
        } else {
            endTimeTitleTv.setText(context.getString(R.string.end_time_label, date));
            endTimeView.setText(time);
        }
    }

    private void updateTimeDisplay(boolean isStart, long time) {
        String[] pm = formatTime(time);
        String date, timeStr;
        // Exact mode shows the clock text; period mode shows the period name.
        if (timeType == 0) {
            date = pm[0];
            timeStr = pm[1];
        } else {
            date = pm[0];
            timeStr = pm[2];
        }
        if (isStart) {
            startTimeTitleTv.setText(context.getString(R.string.start_time_label, date));
            startTimeView.setText(timeStr);
        } else {
            endTimeTitleTv.setText(context.getString(R.string.end_time_label, date));
            endTimeView.setText(timeStr);
        }

    }

    /**
     * Index 0 holds the date plus time-of-day text for the title labels, index 1 the clock text,
     * and index 2 the period name.
     */
    private String[] formatTime(long time) {
        String[] pm = new String[3];
        pm[0] = DateUtils.formatDate(time) +" "+ TimeUtils.formatTimeOfDay(time);
        pm[1] = DateUtils.formatClock(time);
        pm[2] = TeamScheduleUtils.periodName(time);

        return pm;
    }

    /**
     * Returns the start's period name, not a time value.
     */
    public String getmBeginCustomTime() {
        return startPeriod;
    }

    public long getBeginTime() {
        return beginTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setMoreAction(TimeChangeListener listener) {
        moreActionListener = listener;
    }

    /**
     * type is the picker type just stored in timeType, where 0 means an exact time.
     */
    public interface TimeChangeListener {
        void onTimeChanged(long date, int type);
    }
}
