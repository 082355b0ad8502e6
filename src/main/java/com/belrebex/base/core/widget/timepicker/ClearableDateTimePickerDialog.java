package com.belrebex.base.core.widget.timepicker;

import android.content.Context;

/**
 * A day and time picker that offers to clear the value; see DatePickerDialog.
 */
public class ClearableDateTimePickerDialog extends DatePickerDialog {

    public ClearableDateTimePickerDialog(Context context, OnTimeSelectListener listener, ActionRemoveListener removeListener) {
        super(context, listener);
        setRemoveListener(removeListener);
    }
}
