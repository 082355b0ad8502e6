/*
 * Builds a bottom-sheet dialog in code, with a day-of-year wheel and hour and minute wheels, and
 * keeps the moment being picked in one shared Calendar. Setters may run before or after onCreate:
 * they store values and, once the views exist, redraw them through showCalendar or showTimeWheels.
 * Each wheel's onSelect writes its part into the calendar, and the day wheel also moves the year
 * when it wraps between December and January. confirm() trims the calendar and hands it on as
 * formatted text, as milliseconds, or both.
 */
package com.belrebex.base.core.widget.timepicker;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belrebex.base.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Picks a day, and a time of day unless it is in date mode (mode 1, or a format without hours).
 * Wheels for the day of the year, the hour and the minute sit at the bottom of the screen; the
 * chosen moment goes to the listener on confirm, as text in the format ("yyyy-MM-dd HH:mm" unless
 * given) or as milliseconds. A picker with a remove listener offers to clear the value instead of
 * cancel.
 */
public class DatePickerDialog extends Dialog implements PickerView.OnSelectListener {

    public interface OnTimeSelectListener {
        void onTimeSelected(String time);
    }

    public interface DateSelectListener {
        void onDateSelected(long time);
    }

    public interface ActionRemoveListener {
        void onRemoveSelected();
    }

    /**
     * The one record of the picked moment: the wheels only display it, and each turn writes back
     * into it.
     */
    protected final Calendar calendar = Calendar.getInstance();
    private String format = "yyyy-MM-dd HH:mm";
    private int mode;
    /**
     * These defaults put no bound on the year, so the clamp in onSelect only acts when the
     * six-argument constructor sets a range.
     */
    private int startYear = Integer.MIN_VALUE;
    private int endYear = Integer.MAX_VALUE;
    private int mainColor;
    private OnTimeSelectListener timeListener;
    private DateSelectListener dateListener;
    private ActionRemoveListener removeListener;

    private PickerView dateView;
    private PickerView hourView;
    private PickerView minuteView;
    private TextView confirmView;

    public DatePickerDialog(Context context, OnTimeSelectListener listener) {
        super(context, R.style.share_dialog);
        this.timeListener = listener;
        mainColor = ContextCompat.getColor(context, R.color.c_brand);
    }

    public DatePickerDialog(Context context, DateSelectListener listener, String format) {
        // Chains with a null text listener, so only dateListener hears of the result.
        this(context, (OnTimeSelectListener) null);
        this.dateListener = listener;
        this.format = format;
    }

    public DatePickerDialog(Context context, String format, OnTimeSelectListener listener, Calendar calendar) {
        this(context, listener);
        this.format = format;
        // Copies the milliseconds instead of keeping the caller's Calendar, so later changes on
        // either side do not reach the other.
        this.calendar.setTimeInMillis(calendar.getTimeInMillis());
    }

    /**
     * As above, with the years the day wheel may run into: turning past the end of endYear or the
     * start of startYear keeps the year.
     */
    public DatePickerDialog(Context context, String format, OnTimeSelectListener listener, Calendar calendar,
                            int startYear, int endYear) {
        this(context, format, listener, calendar);
        this.startYear = startYear;
        this.endYear = endYear;
    }

    protected void setRemoveListener(ActionRemoveListener removeListener) {
        this.removeListener = removeListener;
    }

    protected void setFormat(String format) {
        this.format = format;
    }

    /**
     * 1 picks the day only; 0 the day and the time.
     */
    public void setMode(int mode) {
        this.mode = mode;
        // hourView is null before onCreate, so the mode is only stored then; onCreate applies it
        // when it builds the wheels.
        if (hourView != null) {
            showTimeWheels();
        }
    }

    public void setMainColor(int mainColor) {
        this.mainColor = mainColor;
        // Only the confirm text and the day wheel's lines are recoloured; the hour and minute
        // wheels keep PickerView's default line colour.
        if (confirmView != null) {
            confirmView.setTextColor(mainColor);
            dateView.setLineColor(mainColor);
        }
    }

    /**
     * A colour such as "#1A8CFF"; an empty or unreadable one keeps the brand colour.
     */
    public void setMainColor(String color) {
        if (!TextUtils.isEmpty(color)) {
            try {
                // Color.parseColor throws IllegalArgumentException on text it cannot read; the
                // exception is swallowed so the colour already set stays.
                setMainColor(Color.parseColor(color));
            } catch (IllegalArgumentException ignored) {
            }
        }
    }

    /**
     * The moment that the wheels show, in milliseconds.
     */
    public void setTime(long time) {
        calendar.setTimeInMillis(time);
        // dateView is null until onCreate, and onCreate calls showCalendar itself, so a time set
        // early is still shown.
        if (dateView != null) {
            showCalendar();
        }
    }

    /**
     * This and the next three setters only delegate to setTime.
     */
    public void setDateTime(long time) {
        setTime(time);
    }

    public void setSelectedTime(long time) {
        setTime(time);
    }

    public void setDate(long time) {
        setTime(time);
    }

    public void setDefaultTime(long time) {
        setTime(time);
    }

    private boolean dateOnly() {
        // Only a capital H counts. Example: the format "yyyy-MM-dd" has none, so even in mode 0
        // the time wheels are hidden and confirm() zeroes the time.
        return mode == 1 || !format.contains("H");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Context context = getContext();
        float density = context.getResources().getDisplayMetrics().density;
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.BOTTOM);
        // Tapping the dimmed area outside the panel closes the dialog without a result.
        root.setOnClickListener(v -> dismiss());

        LinearLayout panel = new LinearLayout(context);
        panel.setOrientation(LinearLayout.VERTICAL);
        panel.setBackgroundColor(ContextCompat.getColor(context, R.color.c_white));
        // Clickable, so taps on the panel are used up here and never reach the root's dismiss
        // listener.
        panel.setClickable(true);

        LinearLayout bar = new LinearLayout(context);
        // With a remove listener the left button reads as clear and calls that listener after
        // closing; without one it only cancels.
        TextView leftView = button(context, removeListener != null ? R.string.picker_clear : R.string.dialog_cancel_text,
                ContextCompat.getColor(context, R.color.c_gray5));
        leftView.setOnClickListener(v -> {
            dismiss();
            if (removeListener != null) {
                removeListener.onRemoveSelected();
            }
        });
        confirmView = button(context, R.string.dialog_confirm_text, mainColor);
        confirmView.setOnClickListener(v -> confirm());
        bar.addView(leftView);
        // An empty weighted view pushes the confirm text to the right edge.
        bar.addView(new TextView(context), new LinearLayout.LayoutParams(0, 1, 1));
        bar.addView(confirmView);
        panel.addView(bar);

        LinearLayout wheels = new LinearLayout(context);
        int height = (int) (200 * density);
        dateView = new PickerView(context);
        hourView = new PickerView(context);
        minuteView = new PickerView(context);
        // Weights 2:1:1 give the day wheel half the width and each time wheel a quarter; when the
        // time wheels are GONE, the day wheel fills the row.
        wheels.addView(dateView, new LinearLayout.LayoutParams(0, height, 2));
        wheels.addView(hourView, new LinearLayout.LayoutParams(0, height, 1));
        wheels.addView(minuteView, new LinearLayout.LayoutParams(0, height, 1));
        panel.addView(wheels);
        root.addView(panel, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        setContentView(root);
        Window window = getWindow();
        if (window != null) {
            // The window fills the screen, so the root and its dismiss-on-tap cover everything
            // behind the panel.
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }

        dateView.setLineColor(mainColor);
        hourView.setData(PickerDataUtil.getHourList());
        minuteView.setData(PickerDataUtil.getMinuteList());
        dateView.setOnSelectListener(this);
        hourView.setOnSelectListener(this);
        minuteView.setOnSelectListener(this);
        // showCalendar uses all three wheels and selects within their lists, so it runs only after
        // they are built and filled.
        showCalendar();
        showTimeWheels();
    }

    private TextView button(Context context, int text, int color) {
        TextView view = new TextView(context);
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
        view.setPadding(padding, padding, padding, padding);
        view.setText(text);
        view.setTextColor(color);
        return view;
    }

    private void showTimeWheels() {
        int visibility = dateOnly() ? android.view.View.GONE : android.view.View.VISIBLE;
        hourView.setVisibility(visibility);
        minuteView.setVisibility(visibility);
    }

    private void showCalendar() {
        // The day list is rebuilt for the calendar's year, with 365 or 366 entries. setData resets
        // the choice to the first entry, and setSelected then moves it to the right day.
        dateView.setData(PickerDataUtil.getDateList(calendar.get(Calendar.YEAR)));
        dateView.setSelected(PickerDataUtil.formatMonthDay(calendar.get(Calendar.MONTH), calendar.get(Calendar.DATE)));
        // The hour is padded to two digits to match the wheel texts, so setSelected finds it: hour
        // 9 selects "09".
        hourView.setSelected(PickerDataUtil.formatHour(calendar.get(Calendar.HOUR_OF_DAY)));
        minuteView.setSelected(PickerDataUtil.formatMinute(calendar.get(Calendar.MINUTE)));
    }

    /**
     * A wheel turned: the day wheel passing the year's end moves on to the next or the last year.
     */
    @Override
    public void onSelect(PickerView pickView, int position, String value) {
        // Wheels are told apart by identity, and anything other than the day or hour wheel is
        // taken as the minute wheel.
        if (pickView == dateView) {
            int[] monthDay = PickerDataUtil.parseMonthDay(value);
            int before = calendar.get(Calendar.MONTH);
            int year = calendar.get(Calendar.YEAR);
            // The day wheel wraps round, so a jump between December and January counts as crossing
            // the year. Example: on December 31, a drag to "1月1日" gives month 0 after month 11, so
            // the year rises by one.
            if (before == Calendar.DECEMBER && monthDay[0] == Calendar.JANUARY) {
                year++;
            } else if (before == Calendar.JANUARY && monthDay[0] == Calendar.DECEMBER) {
                year--;
            }
            // A year outside the range is held, so the calendar lands on January 1 or December 31
            // of the same year instead.
            year = Math.max(startYear, Math.min(endYear, year));
            boolean yearChanged = year != calendar.get(Calendar.YEAR);
            // Only year, month and day are set; the hour and minute already in the calendar stay.
            calendar.set(year, monthDay[0], monthDay[1]);
            if (yearChanged) {
                showCalendar();
            }
        } else if (pickView == hourView) {
            calendar.set(Calendar.HOUR_OF_DAY, Integer.parseInt(value));
        } else {
            calendar.set(Calendar.MINUTE, Integer.parseInt(value));
        }
    }

    private void confirm() {
        dismiss();
        // Seconds and milliseconds left from when the calendar was created or set are cleared, so
        // the result is a whole minute.
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        if (dateOnly()) {
            // In date mode the result is midnight, whatever the time wheels last held.
            calendar.set(Calendar.HOUR_OF_DAY, 0);
            calendar.set(Calendar.MINUTE, 0);
        }
        if (timeListener != null) {
            // Formatted with Locale.CHINA in the device's default time zone.
            timeListener.onTimeSelected(new SimpleDateFormat(format, Locale.CHINA).format(new Date(calendar.getTimeInMillis())));
        }
        // Both listeners are called if both are set, though each constructor sets only one of
        // them.
        if (dateListener != null) {
            dateListener.onDateSelected(calendar.getTimeInMillis());
        }
    }
}
