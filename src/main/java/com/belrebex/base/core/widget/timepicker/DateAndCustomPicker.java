/*
 * Picker panel that chooses a calendar day and one entry from a caller-supplied list of custom
 * options. It keeps year, month and day fields that are updated by the date picker through
 * onSelect, and the chosen option is kept in customValue. It fills both pickers from a Calendar at
 * construction. confirm reports the start of the chosen day as a timestamp together with the
 * option, and setters replace the date, the option list, the selection or the accent colour.
 */
package com.belrebex.base.core.widget.timepicker;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belrebex.base.R;
import com.belrebex.component.helpers.CollectionUtils;
import com.belrebex.component.helpers.date.DateUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.List;

/**
 * @Description 精确时间 + 自定义 选择器
 */
public class DateAndCustomPicker extends FrameLayout implements PickerView.OnSelectListener {

  @BindView(R.id.layout)
  RelativeLayout layout;
  @BindView(R.id.title)
  LinearLayout title;
  @BindView(R.id.title_date_tv)
  TextView titleDateTv;
  @BindView(R.id.title_weekday_tv)
  TextView titleWeekdayTv;
  @BindView(R.id.date_pickview)
  PickerView datePickview;
  @BindView(R.id.custom_pickview)
  PickerView customPickview;
  @BindView(R.id.bg_view)
  View bgView;
  @BindView(R.id.dialog_content)
  LinearLayout dialogContent;
  @BindView(R.id.btn_cancel)
  TextView btnCancel;
  @BindView(R.id.confirm_tv)
  TextView confirmTv;

  private int year;
  private int month;
  private int day;
  private String customValue;
  private OnDateConfirmListener listener;
  /**
   * The panel's own list: options are copied into it rather than the caller's list being kept.
   */
  private List<String> customList = new ArrayList<>();

  private Context context;

  public DateAndCustomPicker(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    this.context = context;
    // Inflated views start at the current date with no custom options.
    init(null, null, null);
  }

  public DateAndCustomPicker(Context context, AttributeSet attrs) {
    super(context, attrs);
    this.context = context;
    init(null, null, null);
  }

  public DateAndCustomPicker(Context context, Calendar calendar, List<String> customList, String customValue) {
    super(context);
    this.context = context;
    init(calendar, customList, customValue);
  }

  private void init(Calendar calendar, List<String> customList, String customValue) {
    inflate(context, R.layout.flex_custom_date_picker, this);
    ButterKnife.bind(this);

    if (calendar == null) {
      calendar = Calendar.getInstance();
      calendar.setTimeInMillis(System.currentTimeMillis());
    }
    if (!CollectionUtils.isEmpty((Collection) customList)) {
      this.customList.addAll(customList);
    }
    this.customValue = customValue;
    // When no option is given but the list has entries, the first entry becomes the selection.
    if (TextUtils.isEmpty(this.customValue) && !CollectionUtils.isEmpty((Collection) this.customList)) {
      this.customValue = this.customList.get(0);
    }
    datePickview.setOnSelectListener(this);
    customPickview.setOnSelectListener(this);
    updateDate(calendar);
  }

  /**
   * 设置日期和自定义选项
   */
  private void updateDate(Calendar calendar) {
    year = calendar.get(Calendar.YEAR);
    month = calendar.get(Calendar.MONTH);
    day = calendar.get(Calendar.DATE);
    List<String> yearContent = PickerDataUtil.getDateList(year);
    datePickview.setData(yearContent);
    datePickview.setSelected(PickerDataUtil.formatMonthDay(month, day));

    // The custom picker receives the panel's own list, so later changes to the caller's list are
    // not seen here.
    customPickview.setData(customList);
    customPickview.setSelected(customValue);
  }

  @Override
  public void onSelect(PickerView pickView, int position, String value) {
    int pickViewId = pickView.getId();

    if (pickViewId == R.id.date_pickview) {
      if (!TextUtils.isEmpty(value)) {
        int[] valueArray = PickerDataUtil.parseMonthDay(value);
        int beforeMonth = month;
        month = valueArray[0];
        day = valueArray[1];

        // A move from month 11 to month 0 is treated as entering the next year, and the reverse as
        // entering the previous one. The one-year list is rebuilt for the new year and the same
        // month and day are re-selected.
        if (beforeMonth == 11 && month == 0) {
          year = year + 1;
          List<String> yearContent = PickerDataUtil.getDateList(year);
          datePickview.setData(yearContent);
          datePickview.setSelected(PickerDataUtil.formatMonthDay(month, day));
        } else if (beforeMonth == 0 && month == 11) {
          year = year - 1;
          List<String> yearContent = PickerDataUtil.getDateList(year);
          datePickview.setData(yearContent);
          datePickview.setSelected(PickerDataUtil.formatMonthDay(month, day));
        }

        // The title is set after any year change, so the weekday is computed for the corrected
        // year.
        titleDateTv.setText(PickerDataUtil.formatDate(year, month, day));
        titleWeekdayTv.setText(PickerDataUtil.formatWeekday(year, month, day));
      }
    } else if (pickViewId == R.id.custom_pickview) {
      this.customValue = value;
    }
  }

  @OnClick(R.id.confirm_tv)
  public void confirm() {
    if (listener != null) {
      // The time of day is fixed at 00:00, so the timestamp marks the start of the chosen day.
      long ts = DateUtils.toTimestamp(year, month, day, 0, 0);
      listener.onConfirm(ts, customValue);
    }
  }

  @OnClick(R.id.btn_cancel)
  public void cancel() {
    // Only hides the panel; the listener is not called and the selection is kept.
    setVisibility(GONE);
  }

  public void setPickerListener(OnDateConfirmListener listener) {
    this.listener = listener;
  }

  public void setCustomSelected(String customValue) {
    // The value is not checked against the option list.
    this.customValue = customValue;
    customPickview.setSelected(customValue);
  }

  public void setCustomList(List<String> customList) {
    // The stored list is cleared even when the new list is empty or null, while customValue is
    // left unchanged.
    this.customList.clear();
    if (!CollectionUtils.isEmpty((Collection) customList)) {
      this.customList.addAll(customList);
    }
    // The picker is given the argument itself, not the panel's copy.
    customPickview.setData(customList);
  }

  public void setTime(Calendar calendar) {
    // Updates only the date picker; the custom option and the title texts are left unchanged.
    year = calendar.get(Calendar.YEAR);
    month = calendar.get(Calendar.MONTH);
    day = calendar.get(Calendar.DATE);

    List<String> yearContent = PickerDataUtil.getDateList(year);
    datePickview.setData(yearContent);
    datePickview.setSelected(PickerDataUtil.formatMonthDay(month, day));
  }

  public void setTime(long ts) {
    // Same as the Calendar overload, reading the date in the default time zone.
    Calendar calendar = Calendar.getInstance();
    calendar.setTimeInMillis(ts);
    year = calendar.get(Calendar.YEAR);
    month = calendar.get(Calendar.MONTH);
    day = calendar.get(Calendar.DATE);

    List<String> yearContent = PickerDataUtil.getDateList(year);
    datePickview.setData(yearContent);
    datePickview.setSelected(PickerDataUtil.formatMonthDay(month, day));
  }

  public void setMainColor(int mainColor) {
    titleDateTv.setTextColor(mainColor);
    titleWeekdayTv.setTextColor(mainColor);
    // Applies one accent colour to the title texts, the date picker lines and the confirm button.
    datePickview.setLineColor(mainColor);
    confirmTv.setTextColor(mainColor);
  }

  interface OnDateConfirmListener {
    void onConfirm(long ts2, String value);
  }
}
