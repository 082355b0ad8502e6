/*
 * Lays two PickerView wheels side by side, hours from PickerDataUtil's hour list and minutes from
 * its minute list, each preselected with the text PickerDataUtil formats from the current hour or
 * minute.
 */
package com.belrebex.base.core.widget.timepicker;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import java.util.Calendar;

/**
 * An hour wheel and a minute wheel side by side, set to the time now.
 */
public class TimePicker extends LinearLayout {

    public TimePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        Calendar now = Calendar.getInstance();
        PickerView hourView = new PickerView(context);
        PickerView minuteView = new PickerView(context);
        hourView.setData(PickerDataUtil.getHourList());
        hourView.setSelected(PickerDataUtil.formatHour(now.get(Calendar.HOUR_OF_DAY)));
        minuteView.setData(PickerDataUtil.getMinuteList());
        minuteView.setSelected(PickerDataUtil.formatMinute(now.get(Calendar.MINUTE)));
        // Zero width with weight 1 on both wheels splits the row into equal halves.
        addView(hourView, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        addView(minuteView, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
    }
}
