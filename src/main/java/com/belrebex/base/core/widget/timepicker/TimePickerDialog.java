package com.belrebex.base.core.widget.timepicker;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.ViewGroup;
import android.view.Window;

import com.belrebex.base.R;

import java.util.Calendar;

/**
 * Picks an exact time, or a day and a period of it, with a CustomTimePicker filling the screen.
 * The picker's cancel closes the dialog; its confirm hands the time, the period and the picker
 * type (0 exact, 1 period) to the listener and closes it.
 */
public class TimePickerDialog extends Dialog {

    public interface TimeSelectListener {
        void onTimeSelected(long time, String period, int pickerType);
    }

    private final CustomTimePicker picker;

    public TimePickerDialog(Context context, TimeSelectListener listener) {
        super(context, R.style.share_dialog);
        picker = new CustomTimePicker(context, Calendar.getInstance()) {
            @Override
            public void setVisibility(int visibility) {
                super.setVisibility(visibility);
                if (visibility == GONE) {
                    dismiss();
                }
            }
        };
        picker.setOnConfirmListener((time, period, mode) -> {
            dismiss();
            listener.onTimeSelected(time, period, mode);
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(picker);
        Window window = getWindow();
        if (window != null) {
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
    }

    /**
     * Whether the switch between exact time and period shows, as a View visibility.
     */
    public void setPickerType(int visibility) {
        picker.setModeVisibility(visibility);
    }

    public void setSelectedTime(long time, int pickerType) {
        picker.setVisibility(android.view.View.VISIBLE);
        picker.setTime(time, pickerType);
    }

    public void setPeriod(String period) {
        picker.setPeriod(period);
    }
}
