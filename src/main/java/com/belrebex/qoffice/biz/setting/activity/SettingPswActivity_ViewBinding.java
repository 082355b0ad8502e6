/*
 * Binds the password screen's layout to a SettingPswActivity. The finish view is stored as
 * btnFinish and given a debounced listener that calls setPsw. The other seven views are found and
 * assigned to their fields. unbind nulls those fields, removes the finish listener, and throws
 * IllegalStateException on a second call.
 */
package com.belrebex.qoffice.biz.setting.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belrebex.hbcy.R;

public class SettingPswActivity_ViewBinding implements Unbinder {
    private SettingPswActivity activity;
    private View finishButtonView;

    public SettingPswActivity_ViewBinding(final SettingPswActivity activity, View source) {
        this.activity = activity;
        View view = Utils.findRequiredView(source, R.id.finish, "field 'btnFinish' and method 'setPsw'");
        activity.btnFinish = Utils.castView(view, R.id.finish, "field 'btnFinish'", TextView.class);
        // Kept here so unbind can remove the listener after btnFinish has been nulled.
        this.finishButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                activity.setPsw();
            }
        });
        activity.tvPhone = Utils.findRequiredViewAsType(source, R.id.phoneNum, "field 'tvPhone'", TextView.class);
        // The type check is against TextView, matching the activity field's declared type, so any
        // TextView subclass in the layout passes.
        activity.etOldPsw = Utils.findRequiredViewAsType(source, R.id.etOldPsw, "field 'etOldPsw'", TextView.class);
        activity.etPsw = Utils.findRequiredViewAsType(source, R.id.etPsw, "field 'etPsw'", EditText.class);
        activity.etConfirm = Utils.findRequiredViewAsType(source, R.id.etPswConfirm, "field 'etConfirm'", EditText.class);
        // The underline views need no specific type, so plain findRequiredView is enough.
        activity.line0 = Utils.findRequiredView(source, R.id.line0, "field 'line0'");
        activity.line1 = Utils.findRequiredView(source, com.belrebex.base.R.id.line1, "field 'line1'");
        activity.line2 = Utils.findRequiredView(source, R.id.line2, "field 'line2'");
    }

    @Override
    public void unbind() {
        // Nulling this.activity before clearing fields turns a repeated call into the exception
        // rather than a second pass.
        SettingPswActivity activity = this.activity;
        if (activity == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.activity = null;
        activity.btnFinish = null;
        activity.tvPhone = null;
        activity.etOldPsw = null;
        activity.etPsw = null;
        activity.etConfirm = null;
        activity.line0 = null;
        activity.line1 = null;
        activity.line2 = null;
        this.finishButtonView.setOnClickListener(null);
        this.finishButtonView = null;
    }
}
