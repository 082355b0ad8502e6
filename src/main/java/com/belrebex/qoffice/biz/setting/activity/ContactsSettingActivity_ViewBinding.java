/*
 * Connects ContactsSettingActivity's annotated fields and click methods to views found inside
 * source. The constructor looks up each view with findRequiredView, which throws when an id is
 * absent or the type does not match, and assigns the target fields. It wraps each click method in
 * a DebouncingOnClickListener, so a burst of taps triggers one call. The five clickable views are
 * kept in fields only so that unbind can detach their listeners later. unbind works once: it nulls
 * the target, every bound field and every listener, and a second call throws
 * IllegalStateException.
 */
package com.belrebex.qoffice.biz.setting.activity;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belrebex.component.widget.switchbutton.SwitchButton;
import com.belrebex.hbcy.R;

public class ContactsSettingActivity_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind; unbind uses null as the marker that bindings are
     * already cleared.
     */
    private ContactsSettingActivity target;

    private View viewUpgradeContacts;
    private View viewContactsDisplay;
    private View viewContactsSort;
    private View viewContactsCloud;
    private View viewBackupMobilePhone;

    public ContactsSettingActivity_ViewBinding(final ContactsSettingActivity target, View source) {
        this.target = target;

        View view;
        // The quoted string names the field in the error message thrown when the id is missing or
        // the view has another type.
        target.tvTime = Utils.findRequiredViewAsType(source, R.id.tvContactsUpgradeTime, "field 'tvTime'", TextView.class);
        target.btnAutoUpgrade = Utils.findRequiredViewAsType(source, R.id.switch_btn_contacts_auto, "field 'btnAutoUpgrade'", SwitchButton.class);
        target.btnWifi = Utils.findRequiredViewAsType(source, R.id.switch_btn_contacts_wifi, "field 'btnWifi'", SwitchButton.class);
        target.tvContactsDisplay = Utils.findRequiredViewAsType(source, R.id.tvContactsDisplay, "field 'tvContactsDisplay'", TextView.class);
        target.tvContactsSort = Utils.findRequiredViewAsType(source, R.id.tvContactsSort, "field 'tvContactsSort'", TextView.class);
        target.redDotView = Utils.findRequiredView(source, R.id.contacts_red_dot, "field 'redDotView'");
        target.pdLoading = Utils.findRequiredView(source, R.id.pb_loading, "field 'pdLoading'");
        target.backupArrow = Utils.findRequiredView(source, R.id.backup_progress_arrow, "field 'backupArrow'");
        target.progressBar = Utils.findRequiredViewAsType(source, R.id.backup_loading, "field 'progressBar'", ProgressBar.class);
        target.mBackTimeView = Utils.findRequiredViewAsType(source, R.id.contact_back_time, "field 'mBackTimeView'", TextView.class);
        // Each click view is stored before its listener is set, so unbind can later remove that
        // listener.
        view = Utils.findRequiredView(source, R.id.setting_upgrade_contacts, "method 'upgradeContacts'");
        viewUpgradeContacts = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.upgradeContacts();
            }
        });
        view = Utils.findRequiredView(source, R.id.setting_contacts_display, "method 'goContactsDisplaySetting'");
        viewContactsDisplay = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.goContactsDisplaySetting();
            }
        });
        view = Utils.findRequiredView(source, R.id.setting_contacts_sort, "method 'goContactsSortSetting'");
        viewContactsSort = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.goContactsSortSetting();
            }
        });
        view = Utils.findRequiredView(source, R.id.setting_contacts_cloud, "method 'goContactCloudSetting'");
        viewContactsCloud = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.goContactCloudSetting();
            }
        });
        view = Utils.findRequiredView(source, R.id.setting_backup_mobile_phone, "method 'goBackupContactSetting'");
        viewBackupMobilePhone = view;
        // Debouncing here only filters rapid taps; the activity's backingUp check still guards
        // against starting a second backup.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.goBackupContactSetting();
            }
        });
    }

    @Override
    public void unbind() {
        // Copied to a local before the field is cleared, so the bound fields can still be nulled
        // after this.target is reset.
        ContactsSettingActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.tvTime = null;
        target.btnAutoUpgrade = null;
        target.btnWifi = null;
        target.tvContactsDisplay = null;
        target.tvContactsSort = null;
        target.redDotView = null;
        target.pdLoading = null;
        target.backupArrow = null;
        target.progressBar = null;
        target.mBackTimeView = null;

        // Removing the listeners drops the views' references back to the activity.
        viewUpgradeContacts.setOnClickListener(null);
        viewUpgradeContacts = null;
        viewContactsDisplay.setOnClickListener(null);
        viewContactsDisplay = null;
        viewContactsSort.setOnClickListener(null);
        viewContactsSort = null;
        viewContactsCloud.setOnClickListener(null);
        viewContactsCloud = null;
        viewBackupMobilePhone.setOnClickListener(null);
        viewBackupMobilePhone = null;
    }
}
