/*
 * Shared login flow for the login screens. attemptLogin checks the network, validateAndLogin
 * rejects an empty password and shows progress, and requestLogin encrypts the password if needed
 * and calls the login repository. On success, onLoginSuccess stores the account, clears the work
 * and enterprise-service caches and posts an EventLogout with isFinish set. It then opens
 * hand-lock setup, chat forwarding, organization selection or the main screen. Errors go through
 * handleLoginError, which opens the guard-device screen or a dialog for known codes and otherwise
 * leaves them to the callback's default handling. Subclasses set currentAccount, loginSource,
 * accountMap and forwardMessage to steer routing.
 */
package com.belrebex.qoffice.biz.login;

import android.text.TextUtils;
import android.util.Base64;

import com.belrebex.base.core.AppBaseActivity;
import com.belrebex.base.core.util.AppUtils;
import com.belrebex.base.core.util.DataCallback2;
import com.belrebex.base.core.util.NetworkUtils;
import com.belrebex.base.core.util.PreferenceHelper;
import com.belrebex.base.qoffice.event.AnalyticsEvents;
import com.belrebex.base.qoffice.analytics.Analytics;
import com.belrebex.base.core.widget.dialog.CommonDialog;
import com.belrebex.component.helpers.EncryptUtils;
import com.belrebex.component.helpers.ToastUtils;
import com.belrebex.core.eventbus.EventLogout;
import com.belrebex.core.error.AppHelper;
import com.belrebex.didi.R;
import com.belrebex.protocol.imlogin.GuardDevice;
import com.belrebex.qoffice.app.DataRegistry;
import com.belrebex.qoffice.biz.enterpriseserve.data.EnterpriseServeRepository;
import com.belrebex.qoffice.biz.im.SelectChatActivity;
import com.belrebex.qoffice.biz.im.model.ForwardMessageVo;
import com.belrebex.qoffice.biz.login.data.AccountManager;
import com.belrebex.qoffice.biz.main.MainActivity;
import com.belrebex.qoffice.biz.setting.handlock.LockSetupActivity;
import com.belrebex.qoffice.biz.work.cache.WorkCacheHelper;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.List;

public class LoginBaseActivity extends AppBaseActivity {
    protected String currentAccount;//登录时需要比较的账户
    /**
     * Only the value "handLock" is checked, together with currentAccount, to send a successful
     * login to lock setup.
     */
    protected String loginSource;//登陆来源
    /**
     * Remembered accounts mapped to their stored password or an empty string; loaded in
     * onLoginSuccess when null and saved back after each successful login that has an account.
     */
    protected HashMap<String, String> accountMap;
    /**
     * When non-null, a successful login opens chat selection to forward this message instead of
     * the normal navigation.
     */
    protected ForwardMessageVo forwardMessage;

    /**
     * Entry point for subclasses: the keyboard is hidden first, and the login starts only when a
     * network is available; otherwise a no-network toast is shown and no progress dialog appears.
     */
    protected void attemptLogin(String account, String password, boolean isVerifyCode,
                                boolean isEncrypt) {
        hideKeyboard();
        if (NetworkUtils.isNetworkAvailable(this)) {
            validateAndLogin(account, password, isVerifyCode, isEncrypt);
        } else {
            ToastUtils.show(this, this.getString(R.string.no_network));
        }
    }

    /**
     * Only the password is checked here; an empty account passes through, and onLoginSuccess then
     * skips remembering it. The progress dialog shown here is hidden by onLoginSuccess or by the
     * error callbacks.
     */
    protected void validateAndLogin(String account, String password, boolean isVerifyCode
            , boolean isEncrypt) {
        if (TextUtils.isEmpty(password)) {
            showToast(getString(com.belrebex.base.R.string.need_number_and_word));
        } else {
            showProgressDialog(getString(com.belrebex.base.R.string.login_loading));
            requestLogin(account, password, isVerifyCode, isEncrypt);
        }
    }

    /**
     * isEncrypt tells whether the password already went through EncryptUtils.encrypt. When it is
     * false the password is encrypted here, so the request, the retry and the remembered value all
     * use the encrypted form.
     */
    protected void requestLogin(String account, String password, boolean isVerifyCode,
                                boolean isEncrypt) {
        String encryptPassword = password;
        if (!isEncrypt) {
            encryptPassword = EncryptUtils.encrypt(password);
        }
        // Effectively final copy so the anonymous callbacks can capture the encrypted password.
        String finalEncryptPassword = encryptPassword;
        // Built once and reused for the retry, so both requests carry the same device data.
        GuardDevice guardDevice = AppHelper.buildGuardDevice(this);
        DataRegistry.getInstance().getLoginRepository().login(account, encryptPassword, guardDevice, false, new
                DataCallback2<Boolean>(this) {

                    @Override
                    public void onDataSuccess(Boolean data) {
                        onLoginSuccess(account, finalEncryptPassword, isVerifyCode, data);
                    }

                    @Override
                    public void onException(int errCode, String msg) {
                        LoginBaseActivity.this.hideProgress();
                        // Code 326 triggers exactly one retry with the fourth login argument set
                        // to true. The retry's own errors go straight to handleLoginError, so no
                        // further retries happen.
                        if (errCode == 326) {
                            DataRegistry.getInstance().getLoginRepository().login(account, finalEncryptPassword,
                                    guardDevice, true, new
                                            DataCallback2<Boolean>(LoginBaseActivity.this) {
                                        @Override
                                        public void onDataSuccess(Boolean data) {
                                            onLoginSuccess(account, finalEncryptPassword, isVerifyCode, data);
                                        }

                                        @Override
                                        public void onException(int errCode, String msg) {
                                            LoginBaseActivity.this.hideProgress();
                                            if (!handleLoginError(errCode, account, finalEncryptPassword, isVerifyCode))
                                                super.onException(errCode, msg);
                                        }

                                    });
                        } else {
                            // When handleLoginError returns false, DataCallback2's default
                            // handling deals with the code and message.
                            if (!handleLoginError(errCode, account, finalEncryptPassword, isVerifyCode))
                                super.onException(errCode, msg);
                        }
                    }
                });
    }

    /**
     * Returns true when the error was taken over by a screen or dialog, which tells the caller to
     * skip default handling. Code 325 opens the guard-device screen and passes along the account,
     * the encrypted password and the verify flag.
     */
    protected boolean handleLoginError(int errCode, String account, String password, boolean isVerifyCode) {
        if (errCode == 325) {
            AttentionGuardDevicesActivity.start(this, account, password, isVerifyCode);
            return true;
        } else {
            return showLoginErrorDialog(errCode, account);
        }
    }

    /**
     * Requires accountMap to be non-null, which onLoginSuccess ensures. With isVerify true the
     * given encrypted password is stored for the account, replacing any earlier entry; otherwise
     * the account is kept with an empty string as its password.
     */
    protected void rememberAccount(String account, String password, boolean isVerify) {
        if (isVerify) {
            if (!accountMap.containsKey(account)) {
                accountMap.put(account, password);
            } else {
                accountMap.remove(account);
                accountMap.put(account, password);
            }
        } else {
            accountMap.put(account, "");
        }
    }

    /**
     * isEmpty is the Boolean the repository returned on success; it is only used at the end to
     * decide on organization selection.
     */
    protected void onLoginSuccess(String account, String password, boolean isVerifyCode,
                                  final boolean isEmpty) {
        hideProgress();
        if (!TextUtils.isEmpty(account)) {
            if (accountMap == null) {
                accountMap = AppUtils.loadAccountInfo();
            }
            rememberAccount(account, password, isVerifyCode);
            AppUtils.saveAccountInfo(accountMap);
            // The last account is kept Base64-encoded under "lastestLoginAccount"; for example
            // "abc" is stored as "YWJj" followed by the line break that Base64.DEFAULT appends.
            PreferenceHelper.getCacheHelper().putString2("lastestLoginAccount", new String(Base64.encode(account.getBytes(), Base64.DEFAULT)));
        }
        WorkCacheHelper.refreshVersion();
        EnterpriseServeRepository.clearCachedVersion();
        Analytics.onEvent(AnalyticsEvents.BA);
        DataRegistry.getInstance().getLoginRepository().logout().subscribe();
        EventLogout eventLogout = new EventLogout();
        eventLogout.isFinish = true;
        EventBus.getDefault().post(eventLogout);
        // The hand-lock route needs loginSource "handLock" and an account equal to currentAccount.
        // Forwarding comes next, and only the normal path marks AccountManager as logged in.
        if ((loginSource != null && loginSource.equals("handLock")
                && currentAccount.equals(account))) {//解锁
            LockSetupActivity.startWithSource(this, "login");
        } else if (forwardMessage != null) {
            SelectChatActivity.startFromOutside(LoginBaseActivity.this, forwardMessage);
        } else {
            AccountManager.getInstance().loggedIn = true;
            List<Long> orgIds = AccountManager.getInstance().getOrgIds();
            // Routing example: isEmpty true with orgIds [1, 2] opens organization selection.
            // isEmpty true with [7] switches to org 7 and then opens main. isEmpty false goes to
            // main without switching.
            if (orgIds.size() > 1 && isEmpty) {
                LoginSelectOrgActivity.start(this);
            } else {
                if (isEmpty && orgIds.size() > 0)
                    DataRegistry.getInstance().getLoginRepository().switchOrg(orgIds.get(0));
                MainActivity.start(this, true);
            }
        }
    }

    /**
     * Maps known error codes to a dialog title, description and button text. Any other code has no
     * title, shows nothing and returns false, so the caller falls back to default handling.
     */
    private boolean showLoginErrorDialog(final int errCode, final String account) {
        String title = "";
        String desc = "";
        String topText = "";
        String bottomText = "";
        if (errCode == 301) {
            title = getString(com.belrebex.base.R.string.nopremission);
            desc = getString(com.belrebex.base.R.string.nopremission_toapp);
        } else if (errCode == 327) {
            title = getString(com.belrebex.base.R.string.please_set_password);
        } else if (errCode == 328) {
            title = getString(com.belrebex.base.R.string.nopremission);
            desc = getString(com.belrebex.base.R.string.nopremission_connectmanager);
            topText = getString(com.belrebex.base.R.string.connectmanager);
        } else if (errCode == 336) {//更换验证方式
            title = "你已三次输错密码，建议使用验证码登录，或十分钟后重新尝试";
            topText = "";
            bottomText = "";
        }
        boolean res = !TextUtils.isEmpty(title);
        if (res) {
            // The confirm action repeats the code switch: 301 opens app settings, 327 and 336 open
            // InputPhoneActivity with modes 2 and 3, and 328 opens the no-permission organization
            // list for the account.
            CommonDialog dialog = new CommonDialog(this, new CommonDialog.OnConfirmListener() {
                @Override
                public void onConfirm() {
                    if (errCode == 301) {
                        AppHelper.openAppSettings(LoginBaseActivity.this);
                    } else if (errCode == 327) {
                        InputPhoneActivity.start(LoginBaseActivity.this, account, 2);
                    } else if (errCode == 328) {
                        LoginnopremissonActivity.start(LoginBaseActivity.this, account);
                    } else if (errCode == 336) {//三次失败
                        InputPhoneActivity.start(LoginBaseActivity.this, account, 3);
                    }
                }
            });
            dialog.setTitleAndDesc(title, desc);
            // Button texts are only overridden when non-empty, so only 328 gets a custom confirm
            // label and all codes keep CommonDialog's default cancel label.
            if (!TextUtils.isEmpty(topText)) {
                dialog.setConfirmText(topText);
            }
            if (!TextUtils.isEmpty(bottomText)) {
                dialog.setCancelText(bottomText);
            }
            // The dialog is skipped when isFinished() reports true, but the method still returns
            // true, so default handling stays suppressed.
            if (!isFinished()) {
                dialog.show();
            }
        }
        return res;
    }
}
