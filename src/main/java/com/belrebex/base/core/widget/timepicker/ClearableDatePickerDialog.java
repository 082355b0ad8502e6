package com.belrebex.base.core.widget.timepicker;

import android.content.Context;

import java.util.Calendar;

/**
 * A day picker that offers to clear the value; see DatePickerDialog.
 */
public class ClearableDatePickerDialog extends DatePickerDialog {

    public ClearableDatePickerDialog(Context context, String format, OnTimeSelectListener listener,
                                     ActionRemoveListener removeListener) {
        super(context, format, listener, Calendar.getInstance());
        setRemoveListener(removeListener);
    }
}
