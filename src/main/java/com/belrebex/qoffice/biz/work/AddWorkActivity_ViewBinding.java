/*
 * Connects AddWorkActivity's views and its confirm button handler, then undoes this in unbind.
 * Three required views are looked up by id and cast into the activity's fields. The confirm button
 * gets a debounced listener that calls confirm. unbind nulls those fields and detaches the
 * listener, and it may run only once.
 */
package com.belrebex.qoffice.biz.work;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belrebex.base.core.widget.fonticon.FontIcon;
import com.belrebex.didi.R;

public class AddWorkActivity_ViewBinding implements Unbinder {
    private AddWorkActivity target;

    /**
     * Keeps the confirm button so unbind can remove its listener after the activity's fields are
     * cleared.
     */
    private View confirmView;

    public AddWorkActivity_ViewBinding(final AddWorkActivity target, View source) {
        this.target = target;

        View view;
        target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", FontIcon.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, com.belrebex.base.R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
        target.mTvSelectSize = Utils.findRequiredViewAsType(source, com.belrebex.hbcy.R.id.tv_select_size, "field 'mTvSelectSize'", TextView.class);
        view = Utils.findRequiredView(source, com.belrebex.hbcy.R.id.btn_confirm, "method 'confirm'");
        confirmView = view;
        // DebouncingOnClickListener ignores clicks that come right after one it has already
        // handled, so confirm cannot finish the activity twice from a double tap.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.confirm(v);
            }
        });
    }

    @Override
    public void unbind() {
        AddWorkActivity target = this.target;
        // Throws when bindings were already cleared, so a second unbind fails instead of touching
        // the freed button.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.back = null;
        target.recyclerView = null;
        target.mTvSelectSize = null;

        confirmView.setOnClickListener(null);
        confirmView = null;
    }
}
