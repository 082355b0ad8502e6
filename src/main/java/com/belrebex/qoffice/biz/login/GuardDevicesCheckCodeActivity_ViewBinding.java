/*
 * Wires the check-code screen's views: the next-step button is found, assigned to mNextStep and
 * its clicks go to next(), and clicks on the tvLinear row go to touchCode(). unbind() undoes this
 * before clearing the base bindings.
 */
package com.belrebex.qoffice.biz.login;

import android.view.View;
import android.widget.Button;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class GuardDevicesCheckCodeActivity_ViewBinding extends CodeBaseActivity_ViewBinding {
    private GuardDevicesCheckCodeActivity target;

    private View nextStepView;

    private View tvLinearView;

    public GuardDevicesCheckCodeActivity_ViewBinding(final GuardDevicesCheckCodeActivity target, View source) {
        // The base bindings for the inherited views are made first.
        super(target, source);

        this.target = target;

        View view;
        view = Utils.findRequiredView(source, com.belrebex.base.R.id.next_step, "field 'mNextStep' and method 'next'");
        target.mNextStep = Utils.castView(view, com.belrebex.base.R.id.next_step, "field 'mNextStep'", Button.class);
        nextStepView = view;
        // DebouncingOnClickListener drops rapid repeat clicks, so a double tap does not send the
        // code twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.next();
            }
        });
        view = Utils.findRequiredView(source, com.belrebex.hbcy.R.id.tvLinear, "method 'touchCode'");
        tvLinearView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.touchCode();
            }
        });
    }

    @Override
    public void unbind() {
        GuardDevicesCheckCodeActivity target = this.target;
        // target is nulled on the first call, so a second unbind fails fast instead of touching
        // released views.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mNextStep = null;

        // Listeners are removed so the views no longer call into the finished activity.
        nextStepView.setOnClickListener(null);
        nextStepView = null;
        tvLinearView.setOnClickListener(null);
        tvLinearView = null;

        super.unbind();
    }
}
