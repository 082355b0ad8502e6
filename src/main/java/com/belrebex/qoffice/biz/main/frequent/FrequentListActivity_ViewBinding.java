/*
 * Wires FrequentListActivity's annotated fields and its back-button click to views found inside a
 * given source view, and undoes that wiring. The constructor looks up each required view by id and
 * assigns it to the target. The back view also gets a debounced listener that forwards clicks to
 * the activity's onClick. unbind may run once: it clears the target reference, nulls the fields
 * and detaches the back listener.
 */
package com.belrebex.qoffice.biz.main.frequent;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belrebex.base.core.widget.fonticon.FontIcon;
import com.belrebex.didi.R;

public class FrequentListActivity_ViewBinding implements Unbinder {
    private FrequentListActivity target;

    /**
     * Kept so unbind can remove the click listener set on it.
     */
    private View backView;

    public FrequentListActivity_ViewBinding(final FrequentListActivity target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'onClick'");
        target.back = Utils.castView(view, R.id.back, "field 'back'", FontIcon.class);
        backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.addBtn = Utils.findRequiredViewAsType(source, com.belrebex.base.R.id.add_btn, "field 'addBtn'", TextView.class);
        target.recyclerList = Utils.findRequiredViewAsType(source, com.belrebex.base.R.id.list, "field 'recyclerList'", RecyclerView.class);
        target.emptyView = Utils.findRequiredView(source, com.belrebex.base.R.id.empty_view, "field 'emptyView'");
    }

    @Override
    public void unbind() {
        FrequentListActivity target = this.target;
        // A second unbind finds target already null and throws instead of clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.back = null;
        target.addBtn = null;
        target.recyclerList = null;
        target.emptyView = null;

        backView.setOnClickListener(null);
        backView = null;
    }
}
