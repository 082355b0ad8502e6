/*
 * Shows and edits the stored contacts preferences, and drives two actions: refreshing the
 * organization contacts and backing up phone contacts to the cloud. All settings live in one
 * ContactsSettingVO saved under the preference key "contactsSetting". refreshView loads it into
 * the field, the switch listeners and saveSettings write it back, and the update callback and
 * org-loaded handler also rewrite it. Backup runs as permission request, then confirm dialog, then
 * local contact load, then upload. The backingUp flag blocks a second start until one of the end
 * branches clears it. The last backup time is kept separately as a long under
 * "contact_backup_time".
 */
package com.belrebex.qoffice.biz.setting.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belrebex.base.core.util.AppUtils;
import com.belrebex.base.core.util.DataCallback2;
import com.belrebex.base.core.util.PreferenceHelper;
import com.belrebex.base.core.util.TimeUtils;
import com.belrebex.base.core.widget.dialog.CommonDialog;
import com.belrebex.base.qoffice.analytics.Analytics;
import com.belrebex.base.qoffice.event.AnalyticsEvents;
import com.belrebex.component.AppContext;
import com.belrebex.component.task.callback.TaskCallback;
import com.belrebex.component.helpers.ToastUtils;
import com.belrebex.component.helpers.date.DateUtils;
import com.belrebex.component.widget.switchbutton.SwitchButton;
import com.belrebex.core.eventbus.EventOrgLoaded;
import com.belrebex.core.services.CoreManager;
import com.belrebex.hbcy.R;
import com.belrebex.qoffice.biz.contacts.cloudcontact.CloudAddressBookActivity;
import com.belrebex.qoffice.biz.contacts.cloudcontact.CloudContactSync;
import com.belrebex.qoffice.biz.contacts.model.CloudContactVo;
import com.belrebex.qoffice.biz.contacts.model.ContactsSettingVO;
import com.belrebex.qoffice.biz.setting.BasicSettingActivity;
import com.belrebex.qoffice.app.DataRegistry;
import com.tbruyelle.rxpermissions2.RxPermissions;

import de.greenrobot.event.EventBus;

import io.reactivex.observers.DisposableObserver;

import java.util.List;

/**
 * desc:通讯录设置页面
 *
 */
public class ContactsSettingActivity extends BasicSettingActivity {
    @BindView(R.id.tvContactsUpgradeTime)
    TextView tvTime;
    @BindView(R.id.switch_btn_contacts_auto)
    SwitchButton btnAutoUpgrade;
    @BindView(R.id.switch_btn_contacts_wifi)
    SwitchButton btnWifi;
    @BindView(R.id.tvContactsDisplay)
    TextView tvContactsDisplay;
    @BindView(R.id.tvContactsSort)
    TextView tvContactsSort;
    @BindView(R.id.contacts_red_dot)
    View redDotView;
    @BindView(R.id.pb_loading)
    View pdLoading;
    @BindView(R.id.backup_progress_arrow)
    View backupArrow;
    @BindView(R.id.backup_loading)
    ProgressBar progressBar;
    @BindView(R.id.contact_back_time)
    TextView mBackTimeView;

    /**
     * Loaded by refreshView and by the update success callback; while it is still null,
     * saveSettingItem returns without saving anything.
     */
    private ContactsSettingVO settings;
    /**
     * True from dialog confirmation until the upload fails, succeeds or finds no local contacts;
     * requestContactsPermission refuses to start another backup while it is set.
     */
    boolean backingUp = false;

    /**
     * Launches the page from any activity, with no extras.
     */
    public static void start(Activity from) {
        Intent intent = new Intent(from, ContactsSettingActivity.class);
        from.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate, so brightness is reset before the base class onCreate
        // executes.
        AppUtils.resetBrightness(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.contacts_setting);
        ButterKnife.bind(this);
        // Paired with the unregister in onDestroy; while registered, onEventMainThread receives
        // EventOrgLoaded.
        EventBus.getDefault().register(this);
        initBaseView();
        //wifi
        btnWifi.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    btnAutoUpgrade.setChecked(isChecked);
                }
                saveSettingItem(2);
            }
        });
        //自动
        btnAutoUpgrade.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (!isChecked) {
                    btnWifi.setChecked(isChecked);
                }
                saveSettingItem(1);
            }
        });
        // While organization data is still loading, the spinner shows and the new-data dot is
        // hidden until EventOrgLoaded arrives.
        if (CoreManager.getInstance().getOrgManager().isOrgLoaded()) {
            pdLoading.setVisibility(View.GONE);
        } else {
            pdLoading.setVisibility(View.VISIBLE);
            redDotView.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A stored value of 0 is treated as "no backup yet", so the last-backup line is only
        // filled in once an upload has stored a time.
        long backTime = PreferenceHelper.getInstance().getLong("contact_backup_time");
        if (backTime != 0) {
            mBackTimeView.setVisibility(View.VISIBLE);
            String time = DateUtils.formatDateTime(backTime);
            mBackTimeView.setText(getString(com.belrebex.base.R.string.last_contact_backup, time));
        }
    }

    /**
     * 立即更新
     */
    @OnClick(R.id.setting_upgrade_contacts)
    void upgradeContacts() {
        Analytics.onEvent(AnalyticsEvents.CLICK_UPGRADE_CONTACTS);
        // The callback swaps the red dot for the spinner on start, clears hasNew in the stored
        // settings on success, and hides the spinner and shows a toast on error.
        DataRegistry.getInstance().getContactsRepository().updateContacts(true, new TaskCallback() {

            @Override
            public void onStart() {
                super.onStart();
                redDotView.setVisibility(View.GONE);
                pdLoading.setVisibility(View.VISIBLE);
            }

            @Override
            public void onSuccess() {
                super.onSuccess();
                // Rereads from preferences instead of reusing the field, so the latest stored copy
                // gets hasNew cleared; a missing entry becomes default settings. The spinner is
                // left visible here, and onEventMainThread hides it.
                settings = (ContactsSettingVO) PreferenceHelper.getInstance().getObject("contactsSetting", ContactsSettingVO.class);
                if (settings == null) {
                    settings = new ContactsSettingVO();
                }
                redDotView.setVisibility(View.GONE);
                settings.setHasNew(false);
                PreferenceHelper.getInstance().putObject("contactsSetting", settings);
            }

            @Override
            public void onError(Throwable tr) {
                super.onError(tr);
                pdLoading.setVisibility(View.GONE);
                ToastUtils.show(AppContext.getContext(), getString(com.belrebex.base.R.string.contacts_sync_fail));
            }
        });
    }

    /**
     * 去通讯录展示设置
     */
    @OnClick(R.id.setting_contacts_display)
    void goContactsDisplaySetting() {
        ContactsDisplaySettingActivity.start(this);
    }

    /**
     * 去通讯录排序
     */
    @OnClick(R.id.setting_contacts_sort)
    void goContactsSortSetting() {
        ContactsSortSettingActivity.start(this);
    }

    @OnClick(R.id.setting_contacts_cloud)
    void goContactCloudSetting() {
        CloudAddressBookActivity.start(this);
    }

    @OnClick(R.id.setting_backup_mobile_phone)
    void goBackupContactSetting() {
        requestContactsPermission();
    }

    /**
     * Gate for the backup flow: a running backup only produces a toast. Otherwise the loading
     * state covers the runtime READ_CONTACTS request, whose result goes to
     * onBackupPermissionResult.
     */
    private void requestContactsPermission() {
        if (backingUp) {
            showToast(getString(com.belrebex.base.R.string.backuping));
            return;
        }
        setLoading(true);
        new RxPermissions(this).request(Manifest.permission.READ_CONTACTS)
                .subscribe(granted -> onBackupPermissionResult(granted));
    }

    /**
     * Clears the loading state first in both branches. When granted, it builds a confirm dialog
     * whose text includes the app name, and nothing starts until the user confirms. When denied, a
     * toast asks the user to grant the permission in settings.
     */
    private void onBackupPermissionResult(Boolean granted) throws Exception {
        setLoading(false);
        if (granted) {
            TextView textView = (TextView) LayoutInflater.from(this).inflate(com.belrebex.didi.R.layout.dialog_text_view, null);
            String content = getString(com.belrebex.base.R.string.is_backup_phone_contact_desc, getString(com.belrebex.didi.R.string.app_name));
            textView.setText(content);
            CommonDialog commonDialog = new CommonDialog(this, new CommonDialog.OnConfirmListener() {
                @Override
                public void onConfirm() {
                    // From here the arrow is swapped for the progress bar; each of the three end
                    // branches below restores the arrow, hides the bar and clears backingUp.
                    backingUp = true;
                    showToast(getString(com.belrebex.base.R.string.uploading));
                    backupArrow.setVisibility(View.GONE);
                    progressBar.setVisibility(View.VISIBLE);
                    CloudContactSync.getInstance().loadContactsAsync(ContactsSettingActivity.this, new DataCallback2<List<CloudContactVo>>(ContactsSettingActivity.this) {

                        @Override
                        public void onDataSuccess(List<CloudContactVo> data) {
                            // A null or empty local list skips the upload and ends the backup with
                            // a no-contacts toast.
                            if (data != null && data.size() > 0) {
                                // The upload subscription is added to compositeDisposable instead
                                // of being left untracked.
                                compositeDisposable.add(DataRegistry.getInstance().getContactsSyncRepository().uploadContacts(data).subscribeWith(new DisposableObserver<Object>() {
                                    @Override
                                    public void onError(Throwable e) {
                                        showToast(getString(com.belrebex.base.R.string.contact_upload_failed));
                                        backupArrow.setVisibility(View.VISIBLE);
                                        progressBar.setVisibility(View.GONE);
                                        backingUp = false;
                                    }

                                    @Override
                                    public void onNext(Object o) {
                                        showToast(getString(com.belrebex.base.R.string.contact_upload_success));
                                        mBackTimeView.setVisibility(View.VISIBLE);
                                        long backTime = System.currentTimeMillis();
                                        String backTimeStr = DateUtils.formatDateTime(backTime);
                                        mBackTimeView.setText(getString(com.belrebex.base.R.string.last_contact_backup, backTimeStr));
                                        PreferenceHelper.getInstance().putLong2("contact_backup_time", backTime);
                                        backupArrow.setVisibility(View.VISIBLE);
                                        progressBar.setVisibility(View.GONE);
                                        backingUp = false;
                                    }

                                    // All end-of-backup work happens in onNext and onError, so
                                    // completion needs no action.
                                    @Override
                                    public void onComplete() {
                                    }
                                }));
                            } else {
                                showToast(getString(com.belrebex.base.R.string.contact_local_null));
                                backupArrow.setVisibility(View.VISIBLE);
                                progressBar.setVisibility(View.GONE);
                                backingUp = false;
                            }
                        }

                    });
                }
            });
            commonDialog.setCustomView(textView);
            commonDialog.setTitle(getString(com.belrebex.base.R.string.is_backup_phone_contact));
            commonDialog.setConfirmText(getString(com.belrebex.base.R.string.backup));
            commonDialog.show();
        } else {
            ToastUtils.show(this, "请在设置中授予权限");
        }
    }

    @Override
    protected void refreshView() {
        settings = (ContactsSettingVO) PreferenceHelper.getInstance().getObject("contactsSetting", ContactsSettingVO.class);
        if (settings == null) {
            settings = new ContactsSettingVO();
        }
        if (settings.isHasNew()) {
            redDotView.setVisibility(View.VISIBLE);
            pdLoading.setVisibility(View.GONE);
        }
        btnAutoUpgrade.setChecked(settings.isAutoUpdate());
        btnWifi.setChecked(settings.isOnlyWifiUpdate());
        if (settings.getLastUpdateTime() > 0) {
            tvTime.setText(getString(com.belrebex.base.R.string.setting_contacts_upgrade_tips, TimeUtils.formatTime(settings.getLastUpdateTime())));
        }
        if (settings.getDisplayAdvance() == 0) {
            tvContactsDisplay.setText(getString(com.belrebex.base.R.string.setting_contacts_display_department_advance));
        } else {
            tvContactsDisplay.setText(getString(com.belrebex.base.R.string.setting_contacts_display_employee_advance));
        }
        if (settings.getSort() == 1) {
            tvContactsSort.setText(getString(com.belrebex.base.R.string.setting_contacts_sort_name));
        } else {
            tvContactsSort.setText(getString(com.belrebex.base.R.string.setting_contacts_sort_admin));
        }
    }

    @Override
    protected void saveSettings() {
        saveSettingItem(3);
    }

    /**
     * Mode 1 copies the auto-update switch, 2 the Wi-Fi switch and 3 both; any other value copies
     * neither but still re-saves the object. Example: mode 2 with Wi-Fi on stores
     * onlyWifiUpdate=true and leaves autoUpdate as loaded.
     */
    private void saveSettingItem(int mode) {
        if (settings == null) {
            return;
        }
        if (mode == 1 || mode == 3) {
            settings.setAutoUpdate(btnAutoUpgrade.isChecked());
        }
        if (mode == 2 || mode == 3) {
            settings.setOnlyWifiUpdate(btnWifi.isChecked());
        }
        PreferenceHelper.getInstance().putObject("contactsSetting", settings);
    }

    /**
     * EventBus delivers this on the main thread because of the method name. It always hides the
     * spinner and clears hasNew, and only a successful load stamps lastUpdateTime and shows a
     * toast. The local variable shadows the field; refreshView then reloads the field from what
     * was just stored.
     */
    public void onEventMainThread(EventOrgLoaded event) {
        pdLoading.setVisibility(View.GONE);
        ContactsSettingVO settings = (ContactsSettingVO) PreferenceHelper.getInstance().getObject("contactsSetting", ContactsSettingVO.class);
        if (settings == null) {
            settings = new ContactsSettingVO();
        }
        settings.setHasNew(false);
        if (event.isSuccess) {
            settings.setLastUpdateTime(System.currentTimeMillis());
            ToastUtils.show(AppContext.getContext(), getString(com.belrebex.base.R.string.contact_update_success));
        }
        PreferenceHelper.getInstance().putObject("contactsSetting", settings);
        refreshView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
