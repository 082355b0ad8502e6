/*
 * Shows one or more wheels of texts in a bottom-sheet dialog built in code. For each wheel it
 * keeps the option list in columns and the current choice in selected, at the same index. Before
 * onCreate, setters only fill these lists; onCreate builds one wheel per column from them, and
 * after that the same setters also push changes into the wheels. A turned wheel records its text
 * and calls onColumnChanged, and confirm hands a copy of all choices to onConfirm. Subclasses
 * override these two hooks to cascade and to report several values.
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

import java.util.ArrayList;
import java.util.List;

/**
 * Picks one of a list of texts on a wheel at the bottom of the screen, under a title; the chosen
 * text goes to the listener on confirm. Subclasses put more wheels side by side.
 */
public class OptionPickerDialog extends Dialog implements PickerView.OnSelectListener {

    public interface OnSelectedListener {
        void onSelected(String option);
    }

    // The options and the chosen text of each wheel, left to right.
    protected final List<List<String>> columns = new ArrayList<>();
    /**
     * One entry per wheel, null when that wheel has no options.
     */
    protected final List<String> selected = new ArrayList<>();
    /**
     * Empty until onCreate; the checks against its size let setters run before the dialog is
     * shown.
     */
    private final List<PickerView> wheels = new ArrayList<>();
    private OnSelectedListener listener;
    private String title;
    private int mainColor;
    private float normalTextSize;
    private float selectedTextSize;
    private TextView titleView;
    private TextView confirmView;

    /**
     * Fixes the wheel count: columns and selected get columnCount entries here and never change
     * size later.
     */
    protected OptionPickerDialog(Context context, int columnCount) {
        super(context, R.style.share_dialog);
        mainColor = ContextCompat.getColor(context, R.color.c_brand);
        for (int i = 0; i < columnCount; i++) {
            columns.add(new ArrayList<>());
            selected.add(null);
        }
    }

    public OptionPickerDialog(Context context, OnSelectedListener listener) {
        this(context, 1);
        this.listener = listener;
    }

    public OptionPickerDialog(Context context, List<String> options, OnSelectedListener listener) {
        this(context, options, null, listener);
    }

    public OptionPickerDialog(Context context, List<String> options, String selectedOption, OnSelectedListener listener) {
        this(context, listener);
        setColumn(0, options, selectedOption);
    }

    public void setOptions(List<String> options) {
        // Keeps the current choice if it is in the new list, otherwise falls back to the first
        // option.
        setColumn(0, options, selected.get(0));
    }

    public void setSelectedValue(String value) {
        setColumnSelected(0, value);
    }

    public void setSelectedOption(String value) {
        setSelectedValue(value);
    }

    public void setSelectedItem(String value) {
        setSelectedValue(value);
    }

    public void setTitle(String title) {
        this.title = title;
        if (titleView != null) {
            titleView.setText(title);
        }
    }

    public void setTitleText(String title) {
        setTitle(title);
    }

    public void setMainColor(int color) {
        // Stored for onCreate; once the views exist, the confirm text and every wheel's lines
        // change as well.
        mainColor = color;
        if (confirmView != null) {
            confirmView.setTextColor(color);
            for (PickerView wheel : wheels) {
                wheel.setLineColor(color);
            }
        }
    }

    /**
     * A colour such as "#1A8CFF"; an empty or unreadable one keeps the brand colour.
     */
    public void setMainColor(String color) {
        if (!TextUtils.isEmpty(color)) {
            try {
                setMainColor(Color.parseColor(color));
            } catch (IllegalArgumentException ignored) {
            }
        }
    }

    public void setNormalTextSize(float sp) {
        // Both sizes start at 0, which makes PickerView size that text to its rows, so setting
        // only one leaves the other automatic.
        normalTextSize = sp;
        applyTextSizes();
    }

    public void setSelectedTextSize(float sp) {
        selectedTextSize = sp;
        applyTextSizes();
    }

    private void applyTextSizes() {
        // Does nothing before onCreate, while the wheel list is empty; onCreate calls it again
        // after building the wheels.
        for (PickerView wheel : wheels) {
            wheel.setTextSizes(normalTextSize, selectedTextSize);
        }
    }

    /**
     * Shows these options on the wheel, with this one chosen, or the first when it is not among
     * them.
     */
    protected void setColumn(int column, List<String> options, String value) {
        List<String> list = options != null ? options : new ArrayList<>();
        columns.set(column, list);
        // Example: options [a, b] with value c give a, and an empty or null list gives null.
        selected.set(column, list.contains(value) ? value : list.isEmpty() ? null : list.get(0));
        if (column < wheels.size()) {
            wheels.get(column).setData(list);
            wheels.get(column).setSelected(selected.get(column));
        }
    }

    private void setColumnSelected(int column, String value) {
        // A value that is not among the column's options is ignored, and the old choice stays.
        if (columns.get(column).contains(value)) {
            selected.set(column, value);
            if (column < wheels.size()) {
                wheels.get(column).setSelected(value);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Context context = getContext();
        float density = context.getResources().getDisplayMetrics().density;
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.BOTTOM);
        root.setOnClickListener(v -> dismiss());

        LinearLayout panel = new LinearLayout(context);
        panel.setOrientation(LinearLayout.VERTICAL);
        panel.setBackgroundColor(ContextCompat.getColor(context, R.color.c_white));
        // Clickable, so taps on the panel stay here; taps outside it reach the root and dismiss
        // with no result.
        panel.setClickable(true);

        LinearLayout bar = new LinearLayout(context);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        TextView cancelView = button(context, context.getString(R.string.dialog_cancel_text), ContextCompat.getColor(context, R.color.c_gray5));
        cancelView.setOnClickListener(v -> dismiss());
        titleView = button(context, title, ContextCompat.getColor(context, R.color.c_dark));
        titleView.setGravity(Gravity.CENTER);
        confirmView = button(context, context.getString(R.string.dialog_confirm_text), mainColor);
        confirmView.setOnClickListener(v -> {
            dismiss();
            // onConfirm gets its own copy, so changes to that list do not reach selected.
            onConfirm(new ArrayList<>(selected));
        });
        bar.addView(cancelView);
        bar.addView(titleView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        bar.addView(confirmView);
        panel.addView(bar);

        LinearLayout row = new LinearLayout(context);
        // One equal-width wheel per column, filled from the stored list and choice, so values set
        // before showing appear at once.
        for (int i = 0; i < columns.size(); i++) {
            PickerView wheel = new PickerView(context);
            wheel.setLineColor(mainColor);
            wheel.setOnSelectListener(this);
            wheels.add(wheel);
            row.addView(wheel, new LinearLayout.LayoutParams(0, (int) (200 * density), 1));
            wheel.setData(columns.get(i));
            wheel.setSelected(selected.get(i));
        }
        applyTextSizes();
        panel.addView(row);
        root.addView(panel, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        setContentView(root);
        Window window = getWindow();
        if (window != null) {
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
    }

    private TextView button(Context context, String text, int color) {
        TextView view = new TextView(context);
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
        view.setPadding(padding, padding, padding, padding);
        view.setText(text);
        view.setTextColor(color);
        return view;
    }

    @Override
    public void onSelect(PickerView pickView, int position, String value) {
        // A wheel's index in wheels is its column, because onCreate adds the wheels in column
        // order.
        int column = wheels.indexOf(pickView);
        selected.set(column, value);
        // Runs after the choice is stored, so an override already sees the new value in selected.
        onColumnChanged(column);
    }

    /**
     * A wheel's choice changed; a cascade refills the wheels right of it.
     */
    protected void onColumnChanged(int column) {
    }

    /**
     * The chosen text of each wheel, left to right.
     */
    protected void onConfirm(List<String> values) {
        if (listener != null) {
            // Reports only the first wheel's choice, which is null if that wheel has no options.
            listener.onSelected(values.get(0));
        }
    }
}
