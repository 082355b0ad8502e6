package com.belrebex.base.core.widget.timepicker;

import android.content.Context;

/**
 * A day and time picker; see DatePickerDialog.
 */
public class DateTimePickerDialog extends DatePickerDialog {

    public DateTimePickerDialog(Context context, OnTimeSelectListener listener) {
        super(context, listener);
    }
}
