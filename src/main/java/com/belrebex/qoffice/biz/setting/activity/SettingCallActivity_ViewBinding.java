/*
 * Binds the call-settings layout to a SettingCallActivity. Four views are assigned straight into
 * typed activity fields. callSettingLayout is both stored and given a debounced click listener
 * that calls goCallSetting. unbind clears those five fields and the listener, and throws if the
 * bindings were already cleared.
 */
package com.belrebex.qoffice.biz.setting.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belrebex.component.widget.switchbutton.SwitchButton;
import com.belrebex.hbcy.R;

public class SettingCallActivity_ViewBinding implements Unbinder {
    private SettingCallActivity activity;
    private View callSettingLayoutView;

    public SettingCallActivity_ViewBinding(final SettingCallActivity activity, View source) {
        this.activity = activity;
        // findRequiredViewAsType both finds and type-checks each view, failing with the quoted
        // field name if the id is missing or the class differs.
        activity.btnCallAssistant = Utils.findRequiredViewAsType(source, R.id.switch_btn_call_assistant, "field 'btnCallAssistant'", SwitchButton.class);
        activity.settingCallDetail = Utils.findRequiredViewAsType(source, R.id.setting_call_detail, "field 'settingCallDetail'", SwitchButton.class);
        activity.callLayout = Utils.findRequiredViewAsType(source, com.belrebex.base.R.id.call_layout, "field 'callLayout'", RelativeLayout.class);
        activity.callText = Utils.findRequiredViewAsType(source, R.id.call_text, "field 'callText'", TextView.class);
        View view = Utils.findRequiredView(source, R.id.call_setting_layout, "field 'callSettingLayout' and method 'goCallSetting'");
        activity.callSettingLayout = Utils.castView(view, R.id.call_setting_layout, "field 'callSettingLayout'", RelativeLayout.class);
        // Kept here so unbind can still remove the listener after the activity's field has been
        // nulled.
        this.callSettingLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                activity.goCallSetting();
            }
        });
    }

    @Override
    public void unbind() {
        // Nulling this.activity first makes a second unbind fail at the null check.
        SettingCallActivity activity = this.activity;
        if (activity == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.activity = null;
        activity.btnCallAssistant = null;
        activity.settingCallDetail = null;
        activity.callLayout = null;
        activity.callText = null;
        activity.callSettingLayout = null;
        this.callSettingLayoutView.setOnClickListener(null);
        this.callSettingLayoutView = null;
    }
}
