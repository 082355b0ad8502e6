/*
 * Binds urlTv and attaches a debouncing click listener on scan_layout that calls onViewClicked.
 * The scan view is kept in a field so unbind can detach the listener after nulling the activity's
 * field.
 */
package com.belrebex.qoffice.biz.admin.ui;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belrebex.hbcy.R;

public class PCManagerActivity_ViewBinding implements Unbinder {
    private PCManagerActivity target;

    private View scanLayoutView;

    public PCManagerActivity_ViewBinding(final PCManagerActivity target, View source) {
        this.target = target;

        View view;
        target.urlTv = Utils.findRequiredViewAsType(source, R.id.url_tv, "field 'urlTv'", TextView.class);
        view = Utils.findRequiredView(source, R.id.scan_layout, "method 'onViewClicked'");
        // Stored only so unbind can remove the listener later.
        scanLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked();
            }
        });
    }

    @Override
    public void unbind() {
        PCManagerActivity target = this.target;
        // Throws on a second unbind, because target was already cleared by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.urlTv = null;

        scanLayoutView.setOnClickListener(null);
        scanLayoutView = null;
    }
}
