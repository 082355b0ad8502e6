package com.belrebex.base.core.widget.timepicker;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.view.Window;

import com.belrebex.base.R;

import java.util.Calendar;
import java.util.List;

/**
 * Picks a day and one of the caller's options with a DateAndCustomPicker filling the screen. The
 * picker's cancel closes the dialog; its confirm hands the day (at midnight) and the option to the
 * listener and closes it.
 */
public class CustomDatePickerDialog extends Dialog {

    public interface OnDateSelectListener {
        void onDateSelected(long date, String customValue);
    }

    private final DateAndCustomPicker picker;

    public CustomDatePickerDialog(Context context, Calendar calendar, List<String> customList, String customValue,
                                  OnDateSelectListener listener) {
        super(context, R.style.share_dialog);
        picker = new DateAndCustomPicker(context, calendar, customList, customValue) {
            @Override
            public void setVisibility(int visibility) {
                super.setVisibility(visibility);
                if (visibility == GONE) {
                    dismiss();
                }
            }
        };
        picker.setPickerListener((date, value) -> {
            dismiss();
            listener.onDateSelected(date, value);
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
     * A colour such as "#1A8CFF"; an empty or unreadable one keeps the picker's colours.
     */
    public void setMainColor(String color) {
        if (!TextUtils.isEmpty(color)) {
            try {
                picker.setMainColor(Color.parseColor(color));
            } catch (IllegalArgumentException ignored) {
            }
        }
    }
}
