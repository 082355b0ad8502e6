/*
 * Wires PermissionSettingActivity's views. The four privilege switches get checked-change
 * listeners that forward to onChecked. The login switch and the organization-admin layout are only
 * looked up. The back view gets a debouncing click listener that calls onBack. Each view with a
 * listener is also kept in a field of this binding, so unbind can remove the listener after
 * clearing the activity's fields. The login switch gets no listener here because the activity
 * attaches its own in onCreate.
 */
package com.belrebex.qoffice.biz.admin.ui;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belrebex.component.widget.switchbutton.SwitchButton;
import com.belrebex.hbcy.R;

public class PermissionSettingActivity_ViewBinding implements Unbinder {
    private PermissionSettingActivity target;

    /**
     * Views that carry listeners, held only so unbind can detach them.
     */
    private View phoneHideView;
    private View shortNumHideView;
    private View userHideView;
    private View onlyDeptVisibleView;
    private View backView;

    public PermissionSettingActivity_ViewBinding(final PermissionSettingActivity target, View source) {
        this.target = target;

        View view;
        // The view is fetched once as a required View, cast to SwitchButton for the field, and
        // then reused for the listener. The listener passes the button itself, so onChecked can
        // tell the four switches apart by id.
        view = Utils.findRequiredView(source, R.id.switch_btn_phone_hide, "field 'mSwitchBtnPhoneHide' and method" +
                " 'onChecked'");
        target.mSwitchBtnPhoneHide = Utils.castView(view, R.id.switch_btn_phone_hide, "field 'mSwitchBtnPhoneHide'"
                , SwitchButton.class);
        // From here on, check changes on this switch are forwarded to onChecked.
        phoneHideView = view;
        ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton button, boolean checked) {
                target.onChecked(button, checked);
            }
        });
        // Same pattern as the phone switch, here for the short number switch.
        view = Utils.findRequiredView(source, R.id.switch_btn_short_num_hide, "field " +
                "'mSwitchBtnShortNumHide' and method 'onChecked'");
        target.mSwitchBtnShortNumHide = Utils.castView(view, R.id.switch_btn_short_num_hide, "field" +
                " 'mSwitchBtnShortNumHide'", SwitchButton.class);
        shortNumHideView = view;
        ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton button, boolean checked) {
                target.onChecked(button, checked);
            }
        });
        // Same pattern again, for the user hide switch.
        view = Utils.findRequiredView(source, R.id.switch_btn_user_hide, "field 'mSwitchBtnUserHide' and " +
                "method 'onChecked'");
        target.mSwitchBtnUserHide = Utils.castView(view, R.id.switch_btn_user_hide, "field " +
                "'mSwitchBtnUserHide'", SwitchButton.class);
        userHideView = view;
        ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton button, boolean checked) {
                target.onChecked(button, checked);
            }
        });
        // Same pattern again, for the department-only visibility switch.
        view = Utils.findRequiredView(source, R.id.switch_btn_only_dept_visible, "field " +
                "'mSwitchBtnOnlyDeptVisible' and method 'onChecked'");
        target.mSwitchBtnOnlyDeptVisible = Utils.castView(view, R.id.switch_btn_only_dept_visible, "field" +
                " 'mSwitchBtnOnlyDeptVisible'", SwitchButton.class);
        onlyDeptVisibleView = view;
        ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton button, boolean checked) {
                target.onChecked(button, checked);
            }
        });
        // Plain lookups with no listener; the activity sets the login switch's listener itself
        // after restoring its state.
        target.mSwitchBtnLoginAble = Utils.findRequiredViewAsType(source, R.id.switch_btn_login_able, "field " +
                "'mSwitchBtnLoginAble'", SwitchButton.class);
        target.mLlOrgAdmin = Utils.findRequiredViewAsType(source, R.id.ll_org_admin, "field 'mLlOrgAdmin'",
                LinearLayout.class);
        // The back id resolves through com.belrebex.didi.R. The lookup throws if that id is not in
        // the inflated layout.
        view = Utils.findRequiredView(source, com.belrebex.didi.R.id.back, "method 'onBack'");
        backView = view;
        // Debouncing drops quick repeated taps, so a burst of taps on back does not run onBack
        // several times.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onBack(v);
            }
        });
    }

    @Override
    public void unbind() {
        PermissionSettingActivity target = this.target;
        // A second unbind throws, since the first one clears target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Activity fields are nulled first. Then each stored view's listener is removed, so the
        // views no longer call into the activity.
        target.mSwitchBtnPhoneHide = null;
        target.mSwitchBtnShortNumHide = null;
        target.mSwitchBtnUserHide = null;
        target.mSwitchBtnOnlyDeptVisible = null;
        target.mSwitchBtnLoginAble = null;
        target.mLlOrgAdmin = null;

        ((CompoundButton) phoneHideView).setOnCheckedChangeListener(null);
        phoneHideView = null;
        ((CompoundButton) shortNumHideView).setOnCheckedChangeListener(null);
        shortNumHideView = null;
        ((CompoundButton) userHideView).setOnCheckedChangeListener(null);
        userHideView = null;
        ((CompoundButton) onlyDeptVisibleView).setOnCheckedChangeListener(null);
        onlyDeptVisibleView = null;
        backView.setOnClickListener(null);
        backView = null;
    }
}
