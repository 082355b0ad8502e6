/*
 * Connects the settings layout to SettingActivity: it finds the three setting rows and the back
 * button, stores the rows in the activity's fields, and sends every click to the activity's
 * onClick. The constructor attaches four debouncing listeners and keeps each view, and unbind
 * later clears the fields and detaches the same four listeners. Binding happens once per instance,
 * and unbind must come after it.
 */
package com.belrebex.qoffice.biz.wage.passward;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belrebex.hbcy.R;

/**
 * The view fields mirror the listeners set in the constructor; unbind depends on all four being
 * non-null.
 */
public class SettingActivity_ViewBinding implements Unbinder {
    private SettingActivity target;

    private View viewReSetPassword;
    private View viewForgetPassword;
    private View viewOtherSetting;
    private View viewBack;

    /**
     * Each findRequiredView throws with its description string if the id is missing, so binding
     * either completes fully or fails at the first absent view.
     */
    public SettingActivity_ViewBinding(final SettingActivity target, View source) {
        this.target = target;

        View view;
        // DebouncingOnClickListener ignores a second click that arrives before the first one has
        // been handled, so a double tap does not open two screens.
        view = Utils.findRequiredView(source, R.id.re_set_password, "field 'reSetPassword' and method 'onClick'");
        target.reSetPassword = Utils.castView(view, R.id.re_set_password, "field 'reSetPassword'", RelativeLayout.class);
        viewReSetPassword = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.forget_password, "field 'forgetPassword' and method 'onClick'");
        target.forgetPassword = Utils.castView(view, R.id.forget_password, "field 'forgetPassword'", RelativeLayout.class);
        viewForgetPassword = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.other_setting, "field 'otherSetting' and method 'onClick'");
        target.otherSetting = Utils.castView(view, R.id.other_setting, "field 'otherSetting'", LinearLayout.class);
        viewOtherSetting = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // The back button is taken from a different R class and bound only for its click, so the
        // activity has no field for it and unbind only detaches its listener.
        view = Utils.findRequiredView(source, com.belrebex.didi.R.id.back, "method 'onClick'");
        viewBack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        SettingActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.reSetPassword = null;
        target.forgetPassword = null;
        target.otherSetting = null;

        // Clearing each listener releases the anonymous object that refers to the activity.
        viewReSetPassword.setOnClickListener(null);
        viewReSetPassword = null;
        viewForgetPassword.setOnClickListener(null);
        viewForgetPassword = null;
        viewOtherSetting.setOnClickListener(null);
        viewOtherSetting = null;
        viewBack.setOnClickListener(null);
        viewBack = null;
    }
}
