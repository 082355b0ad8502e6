/*
 * Binds the filter screen's list and its two buttons, and routes clicks on reset, confirm and the
 * back view to onViewClicked, which tells them apart by id. unbind clears the fields and detaches
 * all three listeners, and it may run only once.
 */
package com.belrebex.qoffice.biz.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belrebex.base.core.widget.CustomizedButton;
import com.belrebex.hbcy.R;

public class FilterActivityActivity_ViewBinding implements Unbinder {
    private FilterActivityActivity target;
    private View backView;
    private View confirmView;
    private View resetView;

    public FilterActivityActivity_ViewBinding(final FilterActivityActivity target, View source) {
        this.target = target;
        target.recyclerViewFilter = Utils.findRequiredViewAsType(source, R.id.recycler_view_filter, "field 'recyclerViewFilter'", RecyclerView.class);
        View view = Utils.findRequiredView(source, R.id.cb_filter_reset, "field 'cbFilterReset' and method 'onViewClicked'");
        target.cbFilterReset = Utils.castView(view, R.id.cb_filter_reset, "field 'cbFilterReset'", CustomizedButton.class);
        this.resetView = view;
        // Shares one debounce gate with the other listeners, so a second tap on any of these views
        // is dropped until the main thread has handled the first.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        View view2 = Utils.findRequiredView(source, R.id.cb_filter_confirm, "field 'cbFilterConfirm' and method 'onViewClicked'");
        target.cbFilterConfirm = Utils.castView(view2, R.id.cb_filter_confirm, "field 'cbFilterConfirm'", CustomizedButton.class);
        this.confirmView = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The back view gets only a listener and no field, so the screen reaches it only through
        // onViewClicked.
        View view3 = Utils.findRequiredView(source, com.belrebex.didi.R.id.back, "method 'onViewClicked'");
        this.backView = view3;
        view3.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind() {
        FilterActivityActivity target = this.target;
        if (target == null) {
            // A second call fails here, because the first call set target to null.
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.recyclerViewFilter = null;
        target.cbFilterReset = null;
        target.cbFilterConfirm = null;
        // Listeners are removed after the fields are cleared, because these saved views are the
        // only remaining handles on them.
        this.resetView.setOnClickListener(null);
        this.resetView = null;
        this.confirmView.setOnClickListener(null);
        this.confirmView = null;
        this.backView.setOnClickListener(null);
        this.backView = null;
    }
}
