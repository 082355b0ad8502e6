/*
 * Connects ChangePhoneActivity's two annotated fields and its click method to views under a given
 * root. The constructor looks up each view by id and stores it on the target, and unbind later
 * reverses all of it.
 */
package com.belrebex.qoffice.biz.persondetail.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belrebex.base.core.widget.CustomizedButton;
import com.belrebex.hbcy.R;

public class ChangePhoneActivity_ViewBinding implements Unbinder {
    private ChangePhoneActivity target;

    private View changeBtnView;

    public ChangePhoneActivity_ViewBinding(final ChangePhoneActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView fails with this description text if the layout lacks the id, so a
        // renamed id shows up at bind time rather than as a later null.
        view = Utils.findRequiredView(source, R.id.change_btn, "field 'changeBtn' and method 'onViewClicked'");
        target.changeBtn = Utils.castView(view, R.id.change_btn, "field 'changeBtn'", CustomizedButton.class);
        changeBtnView = view;
        // Clicks are debounced, so rapid repeat taps do not start several password checks.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked();
            }
        });
        target.currentPhoneTv = Utils.findRequiredViewAsType(source, R.id.current_phone_tv, "field 'currentPhoneTv'", TextView.class);
    }

    @Override
    public void unbind() {
        ChangePhoneActivity target = this.target;
        // A second unbind throws, because target is nulled on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.changeBtn = null;
        target.currentPhoneTv = null;

        changeBtnView.setOnClickListener(null);
        changeBtnView = null;
    }
}
