/*
 * Security settings screen with a gesture-lock switch, its reset and forget rows, and entries for
 * safety tips, password reset, the device list, account logout and phone change. The switch
 * listener compares the new state with the stored "HasGesture" flag and opens a lock screen only
 * when the two disagree. refreshView writes the stored flag back into the switch. Forgetting the
 * gesture wipes the stored lock and logs the user out, and a RESULT_OK reply for request code 111
 * runs a logout that also drops the saved account entry. The activity is registered on the default
 * EventBus from onCreate to onDestroy and closes on EventLogout.
 */
package com.belrebex.qoffice.biz.setting.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.belrebex.base.core.util.AppUtils;
import com.belrebex.base.core.util.PreferenceHelper;
import com.belrebex.base.core.widget.dialog.CommonDialog;
import com.belrebex.base.qoffice.analytics.Analytics;
import com.belrebex.base.qoffice.event.AnalyticsEvents;
import com.belrebex.component.widget.switchbutton.SwitchButton;
import com.belrebex.core.eventbus.EventLogout;
import com.belrebex.hbcy.R;
import com.belrebex.qoffice.biz.login.CheckPasswordActivity;
import com.belrebex.qoffice.biz.login.LoginActivity;
import com.belrebex.qoffice.biz.login.data.AccountManager;
import com.belrebex.qoffice.biz.main.MainActivity;
import com.belrebex.qoffice.biz.setting.BasicSettingActivity;
import com.belrebex.qoffice.biz.setting.handlock.LockActivity;
import com.belrebex.qoffice.biz.setting.handlock.LockSetupActivity;

import de.greenrobot.event.EventBus;

import java.util.HashMap;

public class SecurityActivity extends BasicSettingActivity {

    @BindView(R.id.switch_btn_gesture)
    SwitchButton btnGesture;
    @BindView(R.id.setting_security_gesture_reset)
    RelativeLayout rlReset;
    @BindView(R.id.setting_security_gesture_forget)
    RelativeLayout rlForget;
    @BindView(R.id.setting_commonly_device)
    RelativeLayout rlCommonlyDevice;

    /**
     * Replaced by a fresh dialog on every tap of the forget row.
     */
    private CommonDialog confirmDialog;

    public static void start(Activity context) {
        Intent intent = new Intent(context, SecurityActivity.class);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.security_setting;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        AppUtils.resetBrightness(this);
        super.onCreate(savedInstanceState);

        initBaseView();

        // While registered, onEventMainThread(EventLogout) is delivered on the main thread, so any
        // posted logout closes this screen.
        EventBus.getDefault().register(this);

        btnGesture.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The reset and forget rows follow the switch on every change, whichever branch
                // below runs.
                setGestureViewsVisible(isChecked);
                // Turning the switch on without a stored gesture starts setup, but only if
                // "lock_key" is also empty; with a non-empty key nothing is launched.
                if (isChecked && !PreferenceHelper.getInstance().getBooleanOrFalse("HasGesture")) {
                    if (PreferenceHelper.getInstance().getString("lock_key").equals(""))
                        LockSetupActivity.start(SecurityActivity.this);
                } else if (isChecked && PreferenceHelper.getInstance().getBooleanOrFalse("HasGesture")) {
                    // In this branch and the next, the switch already matches the stored flag, so
                    // no screen opens. Only turning off an existing gesture reaches LockActivity
                    // in "close" mode.
                    return;
                } else if (!isChecked && !PreferenceHelper.getInstance().getBooleanOrFalse("HasGesture")) {
                    return;
                } else if (!isChecked && PreferenceHelper.getInstance().getBooleanOrFalse("HasGesture"))
                    LockActivity.start(SecurityActivity.this, "close");
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Paired with the register call in onCreate so the bus no longer holds this activity after
        // it is destroyed.
        EventBus.getDefault().unregister(this);
    }

    /**
     * GONE also removes the rows from layout, so no blank space is left.
     */
    private void setGestureViewsVisible(boolean isVisible) {
        if (isVisible) {
            rlReset.setVisibility(View.VISIBLE);
            rlForget.setVisibility(View.VISIBLE);
        } else {
            rlReset.setVisibility(View.GONE);
            rlForget.setVisibility(View.GONE);
        }
    }


    @OnClick(R.id.setting_security_tips)
    void goSafetyTips() {
        SafetyTipsActivity.start(this);
    }

    @OnClick(R.id.setting_security_reset)
    void goResetPassword() {
        SettingPswActivity.start(this);
    }

    @OnClick(R.id.setting_security_gesture_reset)
    void resetGesturePassword() {
        LockActivity.start(this, "change");
    }

    @OnClick(R.id.setting_commonly_device)
    void goCommonlyDevices() {
        GuardDevicesActivity.start(this);
    }

    @OnClick(R.id.account_logout)
    void accountLogout() {
        // The integer argument is the only difference from changePhone's call to the same screen.
        CheckPasswordActivity.start(this, 6);
    }

    @OnClick(R.id.change_phone)
    void changePhone() {
        Analytics.onEvent(AnalyticsEvents.CHANGE_PHONE);
        CheckPasswordActivity.start(this, 7);
    }

    @OnClick(R.id.setting_security_gesture_forget)
    void forgetGesturePassword() {
        showResetGestureDialog();
    }

    private void showResetGestureDialog() {
        // The inflated TextView is passed to the dialog as its custom content, so no parent is
        // given.
        TextView view = (TextView) LayoutInflater.from(this).inflate(com.belrebex.didi.R.layout.dialog_text_view, null);
        view.setText(getText(com.belrebex.base.R.string.forget_handlock_tips));
        confirmDialog = new CommonDialog(this, new CommonDialog.OnConfirmListener() {
            @Override
            public void onConfirm() {
                // The user name is read before logoutAndClearPush runs, so it is available for the
                // "phone" extra.
                String account = AccountManager.getInstance().getUserName();
                // Clearing both the key and the flag means that turning the switch on later takes
                // the setup path in the listener.
                PreferenceHelper.getInstance().putString2("lock_key", "");
                PreferenceHelper.getInstance().putBoolean2("HasGesture", false);
                AccountManager.getInstance().logoutAndClearPush(true);
                Intent intent = new Intent(SecurityActivity.this, MainActivity.class);
                // With CLEAR_TOP, if MainActivity is already in the task, the activities above it
                // are finished, including this one.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtra("isLogout", true);
                intent.putExtra("fromWhere", "handLock");
                intent.putExtra("phone", account);
                startActivity(intent);
            }
        });
        confirmDialog.setCustomView(view);
        confirmDialog.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
        // Results other than RESULT_OK are ignored for every request code.
        if (resultCode == RESULT_OK) {

            int flag = requestCode;
            switch (flag) {
                // Code 0 only closes this screen. The break keeps it from falling into the logout
                // case.
                case 0: {
                    finish();
                }
                break;
                case 111: {
                    // The account is captured before logoutAndClearPush so it can still be removed
                    // from the saved account map below.
                    String account = AccountManager.getInstance().getUserName();
                    AccountManager.getInstance().logoutAndClearPush(true);
                    // This clears the value in the cache helper's store, which is separate from
                    // the getInstance store used elsewhere in this class.
                    PreferenceHelper.getCacheHelper().putString2("lastestLoginAccount", "");
                    HashMap<String, String> accountInfo = AppUtils.loadAccountInfo();
                    // The map is saved only when it exists and holds an entry for this account.
                    // Otherwise the stored info is left untouched.
                    if (accountInfo != null && accountInfo.get(account) != null) {
                        accountInfo.remove(account);
                        AppUtils.saveAccountInfo(accountInfo);
                    }

                    startActivity(new Intent(this, LoginActivity.class));

                    EventLogout eventLogout = new EventLogout();
                    eventLogout.isFinish = true;
                    // The post also reaches this activity's own onEventMainThread, which calls
                    // finish as well.
                    EventBus.getDefault().post(eventLogout);

                    SecurityActivity.this.finish();
                }
                break;

                default:
                    break;
            }
        }
    }

    @Override
    protected void refreshView() {
        // The switch and the "OpenGesture" preference are both set from "HasGesture", so the two
        // preferences match after each refresh.
        if (PreferenceHelper.getInstance().getBooleanOrFalse("HasGesture")) {
            btnGesture.setChecked(true);
            PreferenceHelper.getInstance().putBoolean2("OpenGesture", true);
        } else {
            btnGesture.setChecked(false);
            PreferenceHelper.getInstance().putBoolean2("OpenGesture", false);
        }
    }

    @Override
    protected void saveSettings() {
        // The switch state is stored as-is, even when the flow it started did not finish.
        PreferenceHelper.getInstance().putBoolean2("OpenGesture", btnGesture.isChecked());
    }

    /**
     * Reached through EventBus on the main thread for every EventLogout, including those this
     * class posts itself.
     */
    public void onEventMainThread(EventLogout event) {
        finish();
    }
}
