/*
 * Wires an AutoSignDialog to its inflated view tree. The constructor fills the dialog's two view
 * fields and attaches click listeners that forward to goDetail and backClick, and unbind reverses
 * all of it. The container and root views are held only so unbind can detach their listeners.
 */
package com.belrebex.core.widget.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belrebex.base.R;
import com.belrebex.base.core.widget.fonticon.FontIcon;

public class AutoSignDialog_ViewBinding implements Unbinder {
    private AutoSignDialog target;

    private View containerView;
    private View rootView;

    /**
     * Each required lookup throws if its id is missing from source, so a layout without any of the
     * four ids fails here rather than at first use.
     */
    public AutoSignDialog_ViewBinding(final AutoSignDialog target, View source) {
        this.target = target;

        View view;
        target.mTvTips = Utils.findRequiredViewAsType(source, R.id.tv_tips, "field 'mTvTips'", TextView.class);
        target.mFiIcon = Utils.findRequiredViewAsType(source, R.id.fi_icon, "field 'mFiIcon'", FontIcon.class);
        view = Utils.findRequiredView(source, com.belrebex.didi.R.id.ll_container, "method 'goDetail'");
        containerView = view;
        // The debouncing listener ignores a rapid second tap, so goDetail does not open the detail
        // twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.goDetail();
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_root, "method 'backClick'");
        rootView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.backClick();
            }
        });
    }

    @Override
    public void unbind() {
        AutoSignDialog target = this.target;
        // A second unbind throws, because target is cleared on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTvTips = null;
        target.mFiIcon = null;

        containerView.setOnClickListener(null);
        containerView = null;
        rootView.setOnClickListener(null);
        rootView = null;
    }
}
