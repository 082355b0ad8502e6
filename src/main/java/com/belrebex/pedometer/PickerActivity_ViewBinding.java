/*
 * Connects PickerActivity's picker and title views to its fields and routes the cancel and confirm
 * buttons to cancel() and confirm(). Each view is looked up as required, and unbind clears the
 * fields and click listeners once.
 */
package com.belrebex.pedometer;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belrebex.base.core.widget.timepicker.PickerView;

public class PickerActivity_ViewBinding implements Unbinder {
    private PickerActivity target;

    private View cancelView;
    private View confirmView;

    public PickerActivity_ViewBinding(final PickerActivity target, View source) {
        this.target = target;

        View view;
        target.pickerView = Utils.findRequiredViewAsType(source, R.id.picker_view, "field 'pickerView'", PickerView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        view = Utils.findRequiredView(source, R.id.btnCancel, "method 'cancel'");
        cancelView = view;
        // Clicks are debounced, so a double tap on a button calls its method once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.cancel();
            }
        });
        view = Utils.findRequiredView(source, R.id.btnConfirm, "method 'confirm'");
        confirmView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.confirm();
            }
        });
    }

    @Override
    public void unbind() {
        PickerActivity target = this.target;
        // A second unbind throws, because the target has already been set to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.pickerView = null;
        target.tvTitle = null;

        cancelView.setOnClickListener(null);
        cancelView = null;
        confirmView.setOnClickListener(null);
        confirmView = null;
    }
}
