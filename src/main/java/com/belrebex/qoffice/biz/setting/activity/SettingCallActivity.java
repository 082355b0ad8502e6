/*
 * Settings screen with two switches for incoming-call features: the detail switch starts and binds
 * SettingCallService, and the assistant switch shows or hides the call assistant views. Turning
 * the detail switch on first checks overlay permission (API 23+) and call-log permission (API
 * 28+). If either is missing, a dialog leads to a runtime request or to the system overlay page.
 * Binding happens directly, after the permission result, or in onActivityResult. Switch states are
 * read from prefs in refreshView and written back in saveSettings, and the bound flag set by the
 * service connection guards every bind and unbind.
 */
package com.belrebex.qoffice.biz.setting.activity;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.provider.Settings;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.belrebex.base.core.util.AppUtils;
import com.belrebex.base.core.widget.dialog.CommonDialog;
import com.belrebex.base.qoffice.analytics.Analytics;
import com.belrebex.base.qoffice.event.AnalyticsEvents;
import com.belrebex.component.helpers.ClipboardUtils;
import com.belrebex.component.widget.switchbutton.SwitchButton;
import com.belrebex.core.common.CommonWebViewActivity;
import com.belrebex.core.error.AppHelper;
import com.belrebex.hbcy.R;
import com.belrebex.qoffice.biz.setting.BasicSettingActivity;
import com.belrebex.qoffice.biz.setting.SettingCallService;
import com.belrebex.uban.UrlConfig;
import com.tbruyelle.rxpermissions2.RxPermissions;

public class SettingCallActivity extends BasicSettingActivity {
    @BindView(R.id.setting_call_detail)
    SwitchButton settingCallDetail;
    @BindView(R.id.call_text)
    TextView callText;
    @BindView(R.id.switch_btn_call_assistant)
    SwitchButton btnCallAssistant;
    @BindView(R.id.call_setting_layout)
    RelativeLayout callSettingLayout;
    @BindView(com.belrebex.base.R.id.call_layout)
    RelativeLayout callLayout;
    /**
     * Set from the binder in onServiceConnected; unbindCallService uses it to call stopSelf.
     */
    private SettingCallService callService;
    /**
     * Becomes true only in onServiceConnected, not when bindService returns. It goes back to false
     * on unbind or disconnect.
     */
    private boolean bound;
    private ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName className, IBinder service) {
            // The cast requires onBind to return SettingCallService's LocalBinder, so the service
            // must run in this process.
            SettingCallService.LocalBinder binder = (SettingCallService.LocalBinder) service;
            SettingCallActivity.this.callService = binder.getService();
            SettingCallActivity.this.bound = true;
        }

        @Override
        public void onServiceDisconnected(ComponentName arg0) {
            SettingCallActivity.this.bound = false;
        }
    };

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, SettingCallActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initTitleBar();
        // Cases: switched off, it unbinds. Switched on below API 23, it binds at once. Switched on
        // at API 23+, it binds only if overlays are allowed and, from API 28, READ_CALL_LOG is
        // held; otherwise it shows the dialog and returns without binding.
        this.settingCallDetail.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    if (Build.VERSION.SDK_INT >= 23) {
                        boolean needGetCallLogPermission = false;
                        if (Build.VERSION.SDK_INT >= 28 && !AppUtils.hasAppPermission("android.permission.READ_CALL_LOG")) {
                            needGetCallLogPermission = true;
                        }
                        if (!Settings.canDrawOverlays(SettingCallActivity.this) || needGetCallLogPermission) {
                            // needGetCallLogPermission is assigned twice and so is not effectively
                            // final; this final copy is what the lambda captures.
                            final boolean needPermission = needGetCallLogPermission;
                            CommonDialog commonDialog = new CommonDialog(SettingCallActivity.this);
                            commonDialog.setConfirmListener(() -> onDialogConfirm(needPermission));
                            commonDialog.setTitleAndDesc("来电识别设置", SettingCallActivity.this.getString(com.belrebex.base.R.string.set_alert_permission));
                            commonDialog.initButtons();
                            commonDialog.setConfirmText(SettingCallActivity.this.getString(com.belrebex.base.R.string.go_to_setting));
                            commonDialog.show();
                            return;
                        }
                        SettingCallActivity.this.bindCallService();
                        return;
                    }
                    SettingCallActivity.this.bindCallService();
                    return;
                }
                SettingCallActivity.this.unbindCallService();
            }

            // The call-log permission is requested first, and the overlay check follows in
            // onPermissionResult. One confirm can therefore lead through both steps.
            private void onDialogConfirm(boolean needGetCallLogPermission) {
                if (needGetCallLogPermission) {
                    SettingCallActivity.this.showProgress(true);
                    new RxPermissions(SettingCallActivity.this).request(new String[]{"android.permission.READ_CALL_LOG"})
                            .subscribe(granted -> onPermissionResult(granted));
                } else {
                    SettingCallActivity.this.requestOverlayPermission();
                }
            }

            // On grant, overlays are checked again because the dialog may have been shown for both
            // reasons at once. On denial, the switch is set back off, so saveSettings does not
            // store the feature as on.
            private void onPermissionResult(Boolean granted) throws Exception {
                SettingCallActivity.this.showProgress(false);
                if (granted) {
                    if (!Settings.canDrawOverlays(SettingCallActivity.this)) {
                        SettingCallActivity.this.requestOverlayPermission();
                    } else {
                        SettingCallActivity.this.bindCallService();
                    }
                } else {
                    SettingCallActivity.this.settingCallDetail.setChecked(false);
                    AppHelper.showPermissionDialog(SettingCallActivity.this, "开启通话记录权限才能正常使用来电名片", new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                        }
                    });
                }
            }
        });
        // This switch only changes visibility; its value is persisted by saveSettings.
        this.btnCallAssistant.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                SettingCallActivity.this.updateCallViews(isChecked);
            }
        });
        // Defaults to shown when CallAssistant has never been written, the same default
        // refreshView uses.
        boolean show = prefs.getBooleanWithDefault("CallAssistant", true);
        updateCallViews(show);
    }

    private void requestOverlayPermission() {
        try {
            // Opens the system overlay-permission page for this package only. On return,
            // onActivityResult binds the service if the permission is granted and the switch is on.
            Intent intent = new Intent("android.settings.action.MANAGE_OVERLAY_PERMISSION", Uri.parse("package:" + getPackageName()));
            // 1234 is the request code that onActivityResult matches.
            startActivityForResult(intent, 1234);
        } catch (Throwable th) {
        }
    }

    /**
     * The call-setting entry is shown only when
     * isCallSettingEnabled is true and the clipboard is non-empty, because goCallSetting appends
     * that text to its URL.
     */
    private void updateCallViews(boolean show) {
        if (show) {
            String clipboardText = ClipboardUtils.getText();
            if (AppUtils.isCallSettingEnabled() && !TextUtils.isEmpty(clipboardText)) {
                this.callSettingLayout.setVisibility(View.VISIBLE);
            }
            // With show true, callText and callLayout become visible even when callSettingLayout
            // does not. callSettingLayout is not set back to GONE in this branch, so it keeps its
            // previous visibility.
            this.callText.setVisibility(View.VISIBLE);
            this.callLayout.setVisibility(View.VISIBLE);
            return;
        }
        this.callSettingLayout.setVisibility(View.GONE);
        this.callText.setVisibility(View.GONE);
        this.callLayout.setVisibility(View.GONE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The version check must come before Settings.canDrawOverlays, which exists only from API
        // 23. isChecked is read so nothing binds if the switch was turned off while the settings
        // page was open.
        if (requestCode == 1234 && Build.VERSION.SDK_INT >= 23 && Settings.canDrawOverlays(this)
                && this.settingCallDetail.isChecked()) {
            bindCallService();
        }
    }

    @Override
    protected void onDestroy() {
        // Only the binding is dropped here, without stopSelf, so a service started in the
        // foreground keeps running after the screen closes.
        if (this.bound) {
            unbindService(this.serviceConnection);
            this.bound = false;
        }
        super.onDestroy();
    }

    /**
     * The service is also started in the foreground, so it outlives the binding until
     * unbindCallService calls stopSelf.
     */
    private void bindCallService() {
        if (!this.bound) {
            try {
                bindService(new Intent(this, SettingCallService.class), this.serviceConnection, Context.BIND_AUTO_CREATE);
                // ContextCompat uses startForegroundService on API 26+ and startService below. On
                // API 26+ the service is then expected to call startForeground promptly.
                ContextCompat.startForegroundService(this, new Intent(this, SettingCallService.class));
            } catch (Throwable th) {
            }
        }
    }

    private void unbindCallService() {
        if (this.bound) {
            unbindService(this.serviceConnection);
            this.bound = false;
            SettingCallService settingCallService = this.callService;
            if (settingCallService != null) {
                settingCallService.stopSelf();
            }
        }
    }

    @Override
    protected void refreshView() {
        // setting_call defaults to false and CallAssistant to true when absent.
        this.settingCallDetail.setChecked(prefs.getBooleanOrFalse("setting_call"));
        this.btnCallAssistant.setChecked(prefs.getBooleanWithDefault("CallAssistant", true));
    }

    @Override
    protected void saveSettings() {
        prefs.putBoolean2("setting_call", this.settingCallDetail.isChecked());
        prefs.putBoolean2("CallAssistant", this.btnCallAssistant.isChecked());
    }

    @Override
    public int getLayoutId() {
        return R.layout.setting_call;
    }

    @OnClick(R.id.call_setting_layout)
    void goCallSetting() {
        Analytics.onEvent(AnalyticsEvents.CLICK_CALL_SETTING);
        // The clipboard is read again at click time and its text is appended directly to
        // UrlConfig.reserved9. The page is opened with cookies.
        CommonWebViewActivity.startWithCookie(this, UrlConfig.reserved9 + ClipboardUtils.getText(), true, false);
    }
}
