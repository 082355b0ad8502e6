/*
 * Connects ContactsSortSettingActivity's two check-mark fields and its two sort click methods to
 * views in source, using debounced click listeners. The two row views are kept so unbind can clear
 * their listeners. unbind nulls the target fields and throws IllegalStateException if called a
 * second time.
 */
package com.belrebex.qoffice.biz.setting.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belrebex.hbcy.R;

public class ContactsSortSettingActivity_ViewBinding implements Unbinder {
    /**
     * Null after unbind, which is how a repeated unbind is detected.
     */
    private ContactsSortSettingActivity target;

    private View viewSortName;
    private View viewSortAdmin;

    public ContactsSortSettingActivity_ViewBinding(final ContactsSortSettingActivity target, View source) {
        this.target = target;

        View view;
        // Both check marks must exist as TextViews, or findRequiredViewAsType throws naming the
        // field.
        target.btnSortName = Utils.findRequiredViewAsType(source, R.id.btn_check_name, "field 'btnSortName'", TextView.class);
        target.btnSortAdmin = Utils.findRequiredViewAsType(source, R.id.btn_check_admin, "field 'btnSortAdmin'", TextView.class);
        view = Utils.findRequiredView(source, R.id.setting_contacts_sort_name, "method 'setSortName'");
        viewSortName = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.setSortName();
            }
        });
        view = Utils.findRequiredView(source, R.id.setting_contacts_sort_admin, "method 'setSortAdmin'");
        viewSortAdmin = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.setSortAdmin();
            }
        });
    }

    @Override
    public void unbind() {
        // Local copy lets the fields be cleared after this.target is nulled, the marker that the
        // next call checks.
        ContactsSortSettingActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.btnSortName = null;
        target.btnSortAdmin = null;

        // Clearing the listeners stops the row views from holding the activity.
        viewSortName.setOnClickListener(null);
        viewSortName = null;
        viewSortAdmin.setOnClickListener(null);
        viewSortAdmin = null;
    }
}
