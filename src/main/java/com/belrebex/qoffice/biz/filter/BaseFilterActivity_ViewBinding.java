/*
 * Binds BaseFilterActivity's views to a source view. It stores the recycler view and the two
 * buttons in the activity's fields and sends clicks on reset, confirm and back to onViewClicked
 * through debouncing listeners. The three clicked views are kept here so that unbind() can detach
 * their listeners. unbind() clears the target reference first, so a second call throws.
 */
package com.belrebex.qoffice.biz.filter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belrebex.base.core.widget.CustomizedButton;
import com.belrebex.hbcy.R;

public class BaseFilterActivity_ViewBinding implements Unbinder {
    private BaseFilterActivity target;

    private View viewBack;
    private View viewFilterReset;
    private View viewFilterConfirm;

    public BaseFilterActivity_ViewBinding(final BaseFilterActivity target, View source) {
        this.target = target;

        View view;
        // Required lookups throw when the id is missing from the layout or the view has another
        // type, so a layout mismatch fails at bind time.
        target.recyclerViewFilter = Utils.findRequiredViewAsType(source, R.id.recycler_view_filter, "field 'recyclerViewFilter'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.cb_filter_reset, "field 'cbFilterReset' and method 'onViewClicked'");
        target.cbFilterReset = Utils.castView(view, R.id.cb_filter_reset, "field 'cbFilterReset'", CustomizedButton.class);
        viewFilterReset = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.cb_filter_confirm, "field 'cbFilterConfirm' and method 'onViewClicked'");
        target.cbFilterConfirm = Utils.castView(view, R.id.cb_filter_confirm, "field 'cbFilterConfirm'", CustomizedButton.class);
        viewFilterConfirm = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Back has no field in the activity; only its view is kept here, for detaching its
        // listener in unbind().
        view = Utils.findRequiredView(source, R.id.back, "method 'onViewClicked'");
        viewBack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        BaseFilterActivity target = this.target;
        // The target reference doubles as the bound flag: a null target means unbind already ran.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerViewFilter = null;
        target.cbFilterReset = null;
        target.cbFilterConfirm = null;

        viewFilterReset.setOnClickListener(null);
        viewFilterReset = null;
        viewFilterConfirm.setOnClickListener(null);
        viewFilterConfirm = null;
        viewBack.setOnClickListener(null);
        viewBack = null;
    }
}
