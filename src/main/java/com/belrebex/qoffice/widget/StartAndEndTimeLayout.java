/*
 * A two-column widget that shows and edits a start and end time in epoch milliseconds. The
 * constructors only inflate and look up the child views; init must then supply the host Activity,
 * the initial range and an optional RangeValidator, and it subscribes the throttled clicks. Each
 * tap opens a DatePickerDialog, with date and time in normal mode or date only in all-day mode.
 * The affected labels stay highlighted until the dialog is dismissed. A picked value is stored
 * only if the validator accepts the resulting range or none is set, and refreshTimeText then
 * redraws the labels.
 */
package com.belrebex.qoffice.widget;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jakewharton.rxbinding2.view.RxView;
import com.belrebex.base.core.util.AppUtils;
import com.belrebex.base.core.util.TimeUtils;
import com.belrebex.base.core.widget.timepicker.DatePickerDialog;
import com.belrebex.component.helpers.date.DateUtils;
import com.belrebex.didi.R;

import java.util.concurrent.TimeUnit;

public class StartAndEndTimeLayout  extends FrameLayout {

    /**
     * Tags passed through showDatePicker to onDatePicked to tell which end of the range an all-day
     * pick sets.
     */
    private int startPickerType = 0;
    private int endPickerType = 1;

    /**
     * Receives a proposed start and end; returning false discards the pick and leaves both stored
     * times as they were.
     */
    public interface RangeValidator {
        boolean accept(long startTime, long endTime);
    }

    private Activity activity;

    private long startTime;
    private long endTime;

    private RangeValidator rangeValidator;

    /**
     * Selects both the picker kind and the label format; only setTime changes it.
     */
    private boolean allDay;

    LinearLayout startTimeLayout;
    TextView startTimeTitleTv;
    TextView startTimeTv;
    LinearLayout endTimeLayout;
    TextView endTimeTitleTv;
    TextView endTimeTv;

    public StartAndEndTimeLayout(Context context) {
        super(context);
        initView();
    }

    public StartAndEndTimeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public StartAndEndTimeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public StartAndEndTimeLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView();
    }

    /**
     * No click subscription exists until this runs, so taps do nothing before init.
     */
    public void init(Activity activity, long startTime, long endTime, RangeValidator rangeValidator) {
        this.activity = activity;
        this.startTime = startTime;
        this.endTime = endTime;
        this.rangeValidator = rangeValidator;

        refreshTimeText();
        bindClicks();
    }

    /**
     * Does not bind clicks, so init is still required. In all-day mode an end of 0 or less is
     * replaced by DateUtils.getDayEnd of the start's day.
     */
    public void setTime(boolean allDay, long startTime, long endTime) {
        this.allDay = allDay;
        this.startTime = startTime;
        if (allDay && endTime <= 0) {
            this.endTime = DateUtils.getDayEnd(startTime);
        } else {
            this.endTime = endTime;
        }

        refreshTimeText();
    }

    private void bindClicks() {
        // throttleFirst passes the first tap and ignores further taps for 500 ms, so a quick
        // double tap opens only one dialog.
        RxView.clicks(startTimeLayout)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(o -> {
                    // Returns early if init was given a null Activity, because the dialog needs
                    // one.
                    if (activity == null) return;
                    if (allDay) {
                        showDatePicker(startPickerType);
                    } else {
                        showStartPicker();
                    }
                });
        RxView.clicks(endTimeLayout)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(o -> {
                    if (activity == null) return;
                    if (allDay) {
                        showDatePicker(endPickerType);
                    } else {
                        showEndPicker();
                    }
                });
    }

    private void showEndPicker() {
        DatePickerDialog dialog = new DatePickerDialog(activity, this::onEndPicked);
        dialog.setOnDismissListener(this::onEndDismissed);
        // The end labels stay in the brand colour while the dialog is open; onEndDismissed
        // restores the idle colours.
        endTimeTitleTv.setTextColor(getResources().getColor(R.color.c_brand));
        endTimeTv.setTextColor(getResources().getColor(R.color.c_brand));
        dialog.show();
        // Preselects the stored end so the picker opens at the current value.
        dialog.setSelectedTime(endTime);
    }

    private void onEndPicked(String time) {
        // Unlike a start pick, an end earlier than the start is not adjusted here; whether it is
        // kept depends only on the validator.
        long end = DateUtils.parseTime(time);
        if ((rangeValidator != null && rangeValidator.accept(startTime, end)) ||
                rangeValidator == null) {
            endTime = end;
            refreshTimeText();
        }
    }

    private void onEndDismissed(DialogInterface dialog) {
        endTimeTitleTv.setTextColor(getResources().getColor(R.color.c_gray4));
        endTimeTv.setTextColor(getResources().getColor(R.color.c_dark));
    }


    private void showStartPicker() {
        DatePickerDialog dialog = new DatePickerDialog(activity, this::onStartPicked);
        dialog.setOnDismissListener(this::onStartDismissed);
        startTimeTitleTv.setTextColor(getResources().getColor(R.color.c_brand));
        startTimeTv.setTextColor(getResources().getColor(R.color.c_brand));
        dialog.show();
        dialog.setSelectedTime(startTime);
    }

    private void onStartPicked(String time) {
        long start = DateUtils.parseTime(time);
        long end = endTime;
        // a start after the end pushes the end two hours past the start
        if (start > end) {
            // 2 * 3600 * 1000 = 7,200,000 ms; for example, a start of 10:00 against an end of
            // 09:00 gives an end of 12:00, and the validator then checks the pair together.
            end = start + 2 * 3600 * 1000;
        }
        // On rejection neither the new start nor the adjusted end is stored.
        if ((rangeValidator != null && rangeValidator.accept(start, end)) ||
                rangeValidator == null) {
            startTime = start;
            endTime = end;
            refreshTimeText();
        }
    }

    private void onStartDismissed(DialogInterface dialog) {
        startTimeTitleTv.setTextColor(getResources().getColor(R.color.c_gray4));
        startTimeTv.setTextColor(getResources().getColor(R.color.c_dark));
    }

    private void showDatePicker(int type) {
        // The yyyy-MM-dd pattern makes this a date-only picker; the lambda carries which end was
        // tapped along with the picked milliseconds.
        DatePickerDialog dialog = new DatePickerDialog(activity, millis -> onDatePicked(type, millis), "yyyy-MM-dd");
        dialog.setOnDismissListener(this::onPickerDismissed);
        // All four labels are highlighted because an all-day pick goes through one shared dialog
        // path; onPickerDismissed resets all four.
        startTimeTitleTv.setTextColor(getResources().getColor(R.color.c_brand));
        startTimeTv.setTextColor(getResources().getColor(R.color.c_brand));
        endTimeTitleTv.setTextColor(getResources().getColor(R.color.c_brand));
        endTimeTv.setTextColor(getResources().getColor(R.color.c_brand));
        dialog.show();
        dialog.setSelectedTime(type == endPickerType ? endTime : startTime);
    }

    private void onDatePicked(int pickerType, long time) {
        long start = 0;
        long end = 0;
        // A start pick snaps to the start of its day and keeps the stored end; an end pick snaps
        // to the end of its day and keeps the stored start.
        if (pickerType == startPickerType) {
            start = DateUtils.getDayStart(time);
            end = endTime;
        } else if (pickerType == endPickerType){
            start = startTime;
            end = DateUtils.getDayEnd(time);
        }
        if ((rangeValidator != null && rangeValidator.accept(start, end)) ||
                rangeValidator == null) {
            startTime = start;
            endTime = end;
            refreshTimeText();
        }
    }

    private void onPickerDismissed(DialogInterface dialog) {
        startTimeTitleTv.setTextColor(getResources().getColor(R.color.c_gray4));
        startTimeTv.setTextColor(getResources().getColor(R.color.c_dark));
        endTimeTitleTv.setTextColor(getResources().getColor(R.color.c_gray4));
        endTimeTv.setTextColor(getResources().getColor(R.color.c_dark));
    }

    private void refreshTimeText() {
        String startDate;
        String endDate;
        // The date format depends on whether both ends fall on one day: formatShortDate is used
        // for same-day ranges and formatLongDate when the range spans days.
        boolean startEndSameDay = DateUtils.isSameDay(startTime, endTime);
        if (startEndSameDay) {
            startDate = DateUtils.formatShortDate(startTime);
            endDate = DateUtils.formatShortDate(endTime);
        } else {
            startDate = DateUtils.formatLongDate(startTime);
            endDate = DateUtils.formatLongDate(endTime);
        }
        String startTimeString = TimeUtils.formatDayLabel(startTime);
        String endTimeString = TimeUtils.formatDayLabel(endTime);

        if (allDay) {
            // 全天日程，不需要显示时分
            startTimeTitleTv.setText(getContext().getString(com.belrebex.hbcy.R.string.start_time_label, " " + startTimeString));
            endTimeTitleTv.setText(getContext().getString(com.belrebex.hbcy.R.string.end_time_label, " " + endTimeString));
            startTimeTv.setText(startDate);
            endTimeTv.setText(endDate);
        } else {
            // Timed mode puts the date and day label in the title line and the clock time from
            // formatTime in the main text.
            startTimeTitleTv.setText(getContext().getString(com.belrebex.hbcy.R.string.start_time_label, startDate + " " + startTimeString));
            endTimeTitleTv.setText(getContext().getString(com.belrebex.hbcy.R.string.end_time_label, endDate + " " + endTimeString));
            String startTvString = DateUtils.formatTime(startTime);
            String endTvString = DateUtils.formatTime(endTime);
            startTimeTv.setText(startTvString);
            endTimeTv.setText(endTvString);
        }
    }

    private void initView() {
        inflate(getContext(), com.belrebex.hbcy.R.layout.start_end_time_item_layout, this);
        startTimeLayout = (LinearLayout) findViewById(com.belrebex.hbcy.R.id.start_time_layout);
        startTimeTitleTv = (TextView) findViewById(com.belrebex.hbcy.R.id.start_time_title_tv);
        startTimeTv = (TextView) findViewById(com.belrebex.hbcy.R.id.start_time_tv);
        endTimeLayout = (LinearLayout) findViewById(com.belrebex.hbcy.R.id.end_time_layout);
        endTimeTitleTv = (TextView) findViewById(com.belrebex.hbcy.R.id.end_time_title_tv);
        endTimeTv = (TextView) findViewById(com.belrebex.hbcy.R.id.end_time_tv);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int parentWidth = MeasureSpec.getSize(widthMeasureSpec);
        // Each column gets half the measured width plus 8dp, set before super.onMeasure so the
        // children are measured with it; for example, 720 px at density 2 gives 360 + 16 = 376 px
        // per column.
        int itemWidth = parentWidth / 2 + AppUtils.dipToPx(getContext(), 8.0F);
        startTimeLayout.getLayoutParams().width = itemWidth;
        endTimeLayout.getLayoutParams().width = itemWidth;

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
