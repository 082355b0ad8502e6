package com.belrebex.base.core.widget.timepicker;

import android.content.Context;

/**
 * A picker in the given format that hands on milliseconds and offers to clear the value; see
 * DatePickerDialog.
 */
public class StyledDatePickerDialog extends DatePickerDialog {

    public StyledDatePickerDialog(Context context, String format, DateSelectListener listener,
                                  ActionRemoveListener removeListener) {
        super(context, listener, format);
        setRemoveListener(removeListener);
    }
}
