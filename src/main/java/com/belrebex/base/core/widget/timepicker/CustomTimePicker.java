/*
 * Time picker panel with two modes that share one year, month, day, hour, minute and period state.
 * Mode 0 picks a date, hour and minute, and mode 1 picks a date and a half-day period, 上午
 * (morning) or 下午 (afternoon). The title tabs switch modes and convert between hour/minute and
 * period. Picker selections update the shared fields through onSelect, and confirm sends a
 * timestamp built from them, the period and the mode. The display is filled from a Calendar at
 * construction and again by setTime.
 */
package com.belrebex.base.core.widget.timepicker;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belrebex.base.R;
import com.belrebex.component.helpers.date.DateUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 自定义选择自定义时间段
 */
class CustomTimePicker extends FrameLayout implements PickerView.OnSelectListener {

  @BindView(R.id.layout)
  RelativeLayout layout;
  @BindView(R.id.specific_date_pickview)
  PickerView specificDatePickview;
  @BindView(R.id.hour_pickview)
  PickerView hourPickview;
  @BindView(R.id.min_pickview)
  PickerView minPickview;
  @BindView(R.id.custom_date_pickview)
  PickerView customDatePickview;
  @BindView(R.id.custom_time_pickview)
  PickerView customTimePickview;
  @BindView(R.id.custom_title_tv)
  TextView customTitleTv;
  @BindView(R.id.specific_title_tv)
  TextView specificTitleTv;
  @BindView(R.id.mode_layout)
  View modeLayout;
  @BindView(R.id.specific_layout)
  LinearLayout specificLayout;
  @BindView(R.id.custom_layout)
  LinearLayout customLayout;
  @BindView(R.id.btn_cancel)
  TextView btnCancel;
  @BindView(R.id.btn_confirm)
  TextView btnConfirm;

  private int year;
  private int month;
  private int day;
  private int hour;
  private int minute;
  /**
   * One of the periodList strings, derived from hour and minute by updatePeriod or set directly by
   * the period picker.
   */
  private String period;
  private OnConfirmListener onConfirmListener;

  private List<String> periodList = new ArrayList<String>() {{
    add("上午");
    add("下午");
  }};
  // 0 精确时间模式， 1 时间段模式
  private int mode = 1;
  private Context context;

  public CustomTimePicker(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    this.context = context;
    // Inflated views have no Calendar, so they start at the current time.
    init(null);
  }

  public CustomTimePicker(Context context, AttributeSet attrs) {
    super(context, attrs);
    this.context = context;
    init(null);
  }

  public CustomTimePicker(Context context, Calendar calendar) {
    super(context);
    this.context = context;
    init(calendar);
  }

  public void setPeriod(String period) {
    this.period = period;
    // Changes only the period and its picker; the mode and hour/minute are left as they are.
    customTimePickview.setSelected(period);
  }

  private void init(Calendar calendar) {
    // The layout must be inflated before ButterKnife.bind, because the bound fields are looked up
    // in it.
    inflate(context, R.layout.custom_time_picker, this);
    ButterKnife.bind(this);

    if (calendar == null) {
      calendar = Calendar.getInstance();
      calendar.setTimeInMillis(System.currentTimeMillis());
    }

    specificDatePickview.setOnSelectListener(this);
    hourPickview.setOnSelectListener(this);
    minPickview.setOnSelectListener(this);

    customDatePickview.setOnSelectListener(this);
    customTimePickview.setOnSelectListener(this);
    updateDisplay(calendar);
  }

  private void updateDisplay(Calendar calendar) {
    year = calendar.get(Calendar.YEAR);
    // Calendar months are 0-based, and the month and day formatting and parsing helpers work in
    // that range.
    month = calendar.get(Calendar.MONTH);
    day = calendar.get(Calendar.DATE);
    hour = calendar.get(Calendar.HOUR_OF_DAY);
    minute = calendar.get(Calendar.MINUTE);
    updatePeriod();
    // Both date pickers show the same one-year list, built for the current year.
    List<String> yearContent = PickerDataUtil.getDateList(year);
    specificDatePickview.setData(yearContent);
    specificDatePickview.setSelected(PickerDataUtil.formatMonthDay(month, day));
    hourPickview.setData(PickerDataUtil.getHourList());
    hourPickview.setSelected(PickerDataUtil.formatHour(hour));
    minPickview.setData(PickerDataUtil.getMinuteList());
    minPickview.setSelected(PickerDataUtil.formatMinute(minute));

    customDatePickview.setData(yearContent);
    customDatePickview.setSelected(PickerDataUtil.formatMonthDay(month, day));

    customTimePickview.setData(periodList);
    customTimePickview.setSelected(period);

    // The active tab title is brand-coloured at 19sp and the other is dark at 16sp. A mode other
    // than 0 or 1 leaves the layouts and titles as they were.
    if (mode == 0) {
      specificLayout.setVisibility(VISIBLE);
      customLayout.setVisibility(GONE);
      specificTitleTv.setTextColor(getResources().getColor(R.color.c_brand));
      specificTitleTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 19);
      customTitleTv.setTextColor(getResources().getColor(R.color.c_dark));
      customTitleTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
    } else if (mode == 1) {
      specificLayout.setVisibility(GONE);
      customLayout.setVisibility(VISIBLE);
      specificTitleTv.setTextColor(getResources().getColor(R.color.c_dark));
      specificTitleTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
      customTitleTv.setTextColor(getResources().getColor(R.color.c_brand));
      customTitleTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 19);
    }
  }

  private void updatePeriod() {
    // Times from 00:00 through exactly 12:00 count as morning; 12:00 gives 上午, while 12:01 or
    // 12:30 give 下午.
    if ((hour >= 0 && hour < 12) || (hour == 12 && minute == 0)) {
      period = "上午";
    } else {
      period = "下午";
    }
  }

  @Override
  public void onSelect(PickerView pickView, int position, String value) {
    int pickViewId = pickView.getId();
    if (pickViewId == R.id.specific_date_pickview) {
      if (!TextUtils.isEmpty(value)) {
        // Both date pickers write the same month and day fields, so a choice in one mode carries
        // over to the other.
        int[] valueArray = PickerDataUtil.parseMonthDay(value);
        int beforeMonth = month;
        month = valueArray[0];
        day = valueArray[1];

        // A move from month 11 to month 0 is treated as crossing into the next year, and the
        // reverse as crossing into the previous one. The list is rebuilt for the new year and the
        // same month and day are re-selected.
        if (beforeMonth == 11 && month == 0) {
          year = year + 1;
          List<String> yearContent = PickerDataUtil.getDateList(year);
          specificDatePickview.setData(yearContent);
          specificDatePickview.setSelected(PickerDataUtil.formatMonthDay(month, day));
        } else if (beforeMonth == 0 && month == 11) {
          year = year - 1;
          List<String> yearContent = PickerDataUtil.getDateList(year);
          specificDatePickview.setData(yearContent);
          specificDatePickview.setSelected(PickerDataUtil.formatMonthDay(month, day));
        }
      }
    } else if (pickViewId == R.id.custom_date_pickview) {
      if (!TextUtils.isEmpty(value)) {
        int[] valueArray = PickerDataUtil.parseMonthDay(value);
        int beforeMonth = month;
        month = valueArray[0];
        day = valueArray[1];

        if (beforeMonth == 11 && month == 0) {
          year = year + 1;
          List<String> yearContent = PickerDataUtil.getDateList(year);
          customDatePickview.setData(yearContent);
          customDatePickview.setSelected(PickerDataUtil.formatMonthDay(month, day));
        } else if (beforeMonth == 0 && month == 11) {
          year = year - 1;
          List<String> yearContent = PickerDataUtil.getDateList(year);
          customDatePickview.setData(yearContent);
          customDatePickview.setSelected(PickerDataUtil.formatMonthDay(month, day));
        }
      }
    } else if (pickViewId == R.id.hour_pickview) {
      // Hour and minute picker values must parse as integers, or Integer.valueOf throws
      // NumberFormatException.
      hour = Integer.valueOf(value);
    } else if (pickViewId == R.id.min_pickview) {
      minute = Integer.valueOf(value);
    } else if (pickViewId == R.id.custom_time_pickview) {
      period = value;
    }
  }

  @OnClick(R.id.specific_title_tv)
  public void specificMode() {
    // Clicking the tab that is already active does nothing, so the fields are not reset.
    if (mode == 0) {
      return;
    }
    mode = 0;
    specificTitleTv.setTextColor(getResources().getColor(R.color.c_brand));
    specificTitleTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 19);
    customTitleTv.setTextColor(getResources().getColor(R.color.c_dark));
    customTitleTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
    // The period becomes a default clock time: morning 08:30, afternoon 14:00. Any other period
    // keeps the current hour and minute.
    if ("上午".equals(period)) {
      hour = 8;
      minute = 30;
    } else if ("下午".equals(period)) {
      hour = 14;
      minute = 00;
    }
    // The date list is rebuilt because the year may have changed while the other mode's date
    // picker was in use.
    List<String> yearContent = PickerDataUtil.getDateList(year);
    specificDatePickview.setData(yearContent);
    specificDatePickview.setSelected(PickerDataUtil.formatMonthDay(month, day));
    hourPickview.setSelected(PickerDataUtil.formatHour(hour));
    minPickview.setSelected(PickerDataUtil.formatMinute(minute));

    specificLayout.setVisibility(VISIBLE);
    customLayout.setVisibility(GONE);
  }

  @OnClick(R.id.custom_title_tv)
  public void timePeriodMode() {
    if (mode == 1) {
      return;
    }
    mode = 1;
    specificTitleTv.setTextColor(getResources().getColor(R.color.c_dark));
    specificTitleTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
    customTitleTv.setTextColor(getResources().getColor(R.color.c_brand));
    customTitleTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 19);

    // The period is re-derived from the current hour and minute, so 14:00 shows 下午 even if 上午 was
    // picked earlier.
    updatePeriod();
    List<String> yearContent = PickerDataUtil.getDateList(year);
    customDatePickview.setData(yearContent);
    customDatePickview.setSelected(PickerDataUtil.formatMonthDay(month, day));
    customTimePickview.setSelected(period);

    specificLayout.setVisibility(GONE);
    customLayout.setVisibility(VISIBLE);
  }


  @OnClick(R.id.btn_confirm)
  public void confirm() {
    if (onConfirmListener != null) {
      // The hour and minute are always included, even in period mode, where they keep whatever the
      // fields last held; the mode is passed so the receiver can tell them apart.
      long ts = DateUtils.toTimestamp(year, month, day, hour, minute);
      onConfirmListener.onConfirm(ts, period, mode);
    }
  }

  @OnClick(R.id.btn_cancel)
  public void cancel() {
    // Only hides the panel; no listener is notified and the fields keep their values.
    setVisibility(GONE);
  }

  public void setOnConfirmListener(OnConfirmListener listener) {
    this.onConfirmListener = listener;
  }

  public void setTime(long time, int mode) {
    // Must be set before updateDisplay, which reads it to decide which layout to show.
    this.mode = mode;
    Calendar calendar = Calendar.getInstance();
    calendar.setTimeInMillis(time);
    updateDisplay(calendar);
  }

  interface OnConfirmListener {
    void onConfirm(long ts, String period, int mode);
  }

  public void setModeVisibility(int visibility) {
    // Shows or hides the tab row used to switch modes.
    modeLayout.setVisibility(visibility);
  }
}
