/*
 * Takes a typed code for the inherited phone and uses it in a flow chosen by the integer type
 * passed to start. Type 6 asks for confirmation and then calls queryDevice. Type 7 calls
 * queryLoginToken, type 8 calls the login repository's updateDevice, and any other type logs in
 * with the code. The three account-changing flows end in exitToLogin, which logs out, forgets the
 * saved account and opens LoginActivity. The login flow stores the phone and routes through
 * navigateAfterLogin. Types 6, 7 and 8 wait for a tap; the others submit on the sixth character.
 */
package com.belrebex.qoffice.biz.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.belrebex.base.core.util.AppUtils;
import com.belrebex.base.core.util.DataCallback2;
import com.belrebex.base.core.util.PreferenceHelper;
import com.belrebex.base.core.widget.CustomizedButton;
import com.belrebex.base.core.widget.TitleTopBar;
import com.belrebex.base.core.widget.dialog.CommonDialog;
import com.belrebex.base.core.widget.dialog.DialogUtils;
import com.belrebex.base.qoffice.event.AnalyticsEvents;
import com.belrebex.base.qoffice.analytics.Analytics;
import com.belrebex.component.helpers.ToastUtils;
import com.belrebex.core.eventbus.EventLogout;
import com.belrebex.core.error.AppHelper;
import com.belrebex.core.error.ErrorHandlers;
import com.belrebex.hbcy.R;
import com.belrebex.qoffice.biz.login.data.AccountManager;
import com.belrebex.qoffice.biz.main.MainActivity;
import com.belrebex.qoffice.app.DataRegistry;

import de.greenrobot.event.EventBus;

import io.reactivex.observers.DisposableObserver;

import java.util.HashMap;
import java.util.List;

public class InputCodeActivity extends CodeBaseActivity {

    @BindView(R.id.title_bar)
    TitleTopBar title;

    @BindView(com.belrebex.base.R.id.next_step)
    CustomizedButton mNextBtn;

    @BindView(R.id.caution)
    TextView caution;

    /**
     * Starts this screen for a result with request code 111. The type extra picks the title,
     * button text and the branch taken in next().
     */
    public static void start(Activity context, String phone, String userId, int type) {
        Intent intent = new Intent(context, InputCodeActivity.class);
        intent.putExtra("phone", phone);
        intent.putExtra("userId", userId);
        intent.putExtra("type", type);
        context.startActivityForResult(intent, 111);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initWindow();
        initViews();
        EventBus.getDefault().register(this);
        // Only types 3, 6, 7 and 8 change the layout's default texts; type 6 also reveals the
        // caution text.
        if (type == 3) {
            mNextBtn.setText(getString(com.belrebex.base.R.string.login));
        }
        if (type == 7) {
            title.setTitle(com.belrebex.base.R.string.change_phone);
            mNextBtn.setText(com.belrebex.base.R.string.complete);
        }
        if (type == 8) {
            title.setTitle(com.belrebex.base.R.string.data_translate);
            mNextBtn.setText(com.belrebex.base.R.string.data_translate_sure);
        }

        if (type == 6) {
            title.setTitle(com.belrebex.base.R.string.delete_account);
            mNextBtn.setText("确定注销");
            caution.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public int getLayoutId() {
        return R.layout.input_code;
    }

    @Override
    protected void onCodeTextChanged() {
        String code = mCodeView.getText().toString().replace(" ", "");
        if (TextUtils.isEmpty(code)) {
            mNextBtn.setEnabled(false);
        } else {
            mNextBtn.setEnabled(true);
        }

        // The button works for any non-blank code, but auto-submission needs exactly six
        // characters and a type other than 6, 7 or 8. Example: type 3 with "123456" logs in at
        // once, while type 7 with the same code waits for a tap.
        if (code.length() == 6 && type != 6 && type != 7 && type != 8) {
            next();
        }
    }

    @OnClick(com.belrebex.base.R.id.next_step)
    void next() {
        String code = mCodeView.getText().toString().replace(" ", "");

        if (type == 6) {
            //注销帐号
            DialogUtils.showMessageWithConfirm(this, "注销账号后所有数据将丢失！确定注销？", new CommonDialog.OnConfirmListener() {
                @Override
                public void onConfirm() {
                    showLoading();
                    disposables.add(loginCodeApi.queryDevice(phone, code).subscribeWith(new DisposableObserver() {
                        @Override
                        public void onNext(Object o) {
                            hideLoading();
                            ToastUtils.showToast(InputCodeActivity.this, "注销成功");
                            exitToLogin();
                        }

                        @Override
                        public void onError(Throwable e) {
                            hideLoading();
                            // ErrorHandlers splits the throwable into a code and message; only the
                            // message is shown as a toast.
                            ErrorHandlers.handleGeneralError(e, (code, error) -> {
                                showError(code, error);
                            });
                        }

                        private void showError(Integer code, String message) {
                            ToastUtils.showToast(InputCodeActivity.this, message);
                        }

                        @Override
                        public void onComplete() {

                        }
                    }));
                }
            });

        } else if (type == 7) {
            // The analytics event is logged before the request, so it is recorded even if the
            // request fails.
            Analytics.onEvent(AnalyticsEvents.CHANGE_PHONE_CONFIRM);
            showLoading();
            disposables.add(loginCodeApi.queryLoginToken(AccountManager.getInstance().getUserName(), phone, code).subscribeWith(new DisposableObserver() {
                @Override
                public void onNext(Object o) {
                    hideLoading();
                    ToastUtils.showToast(InputCodeActivity.this, "更换手机号成功");
                    exitToLogin();
                }

                @Override
                public void onError(Throwable e) {
                    hideLoading();
                    ErrorHandlers.handleGeneralError(e, (code, error) -> {
                        showError(code, error);
                    });
                }

                private void showError(Integer code, String message) {
                    ToastUtils.showToast(InputCodeActivity.this, message);

                }

                @Override
                public void onComplete() {

                }
            }));
        } else if (type == 8) {
            showLoading();
            // This branch goes through the login repository instead of loginCodeApi, passing the
            // phone, current user name and code.
            disposables.add(DataRegistry.getInstance().getLoginRepository().updateDevice(phone, AccountManager.getInstance().getUserName(), code)
                    .subscribeWith(new DisposableObserver<Object>() {
                        @Override
                        public void onNext(Object o) {
                            hideLoading();
                            ToastUtils.showToast(InputCodeActivity.this, "数据迁移成功，请重新登录");
                            exitToLogin();
                        }

                        @Override
                        public void onError(Throwable e) {
                            hideLoading();
                            ErrorHandlers.handleGeneralError(e, (code, error) -> {
                                showError(code, error);
                            });
                        }

                        private void showError(Integer code, String message) {
                            ToastUtils.showToast(InputCodeActivity.this, message);

                        }

                        @Override
                        public void onComplete() {

                        }
                    }));
        } else {
            showLoading();
            loginCodeApi.loginWithCode(phone, code, AppHelper.buildGuardDevice(this), new DataCallback2<Boolean>(this) {
                @Override
                protected void onDataSuccess(Boolean hasMultiOrg) {
                    handleLogin(hasMultiOrg);
                }

                protected void handleLogin(Boolean hasMultiOrg) {
                    hideLoading();
                    // The phone is saved Base64-encoded under lastestLoginAccount. Base64.DEFAULT
                    // also adds a trailing line break to the encoded text.
                    PreferenceHelper.getCacheHelper().putString("lastestLoginAccount",
                            new String(Base64.encode(phone.getBytes(), Base64.DEFAULT)));
                    navigateAfterLogin(hasMultiOrg);
                }

                @Override
                public void onException(int errCode, String message) {
                    hideLoading();
                    // Error codes 329 and 327 are not shown. They open SetPasswordActivity with
                    // the phone, code, userId, type and that error code; every other error goes to
                    // the base callback.
                    if (errCode == 329 || errCode == 327) {
                        SetPasswordActivity.launch(InputCodeActivity.this, phone, code, userId, type, errCode);
                    } else {
                        super.onException(errCode, message);
                    }
                }
            });
        }

    }

    private void exitToLogin() {
        // The user name is read before logout so its entry can still be removed from the saved
        // accounts afterwards.
        String phone = AccountManager.getInstance().getUserName();
        AccountManager.getInstance().logoutAndClearPush(true);
        PreferenceHelper.getCacheHelper().putString("lastestLoginAccount",
                "");
        HashMap<String, String> accountMap = AppUtils.loadAccountInfo();
        // Accounts are saved again only when this user's entry exists, so a missing map or entry
        // leaves stored data untouched.
        if (accountMap != null && accountMap.get(phone) != null) {
            accountMap.remove(phone);
            AppUtils.saveAccountInfo(accountMap);
        }
        EventLogout eventLogout = new EventLogout();
        // With isFinish set, every subscribed screen finishes, this one through onEventMainThread,
        // as LoginActivity is started.
        eventLogout.isFinish = true;
        EventBus.getDefault().post(eventLogout);
        LoginActivity.start(InputCodeActivity.this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    private void navigateAfterLogin(boolean hasMultiOrg) {
        List<Long> orgIds = AccountManager.getInstance().getOrgIds();
        // With two or more orgs and hasMultiOrg true, the user picks an org. With hasMultiOrg true
        // and exactly one org, that org is switched to directly. Otherwise no switch is made.
        // Example: orgIds [5, 9] with false goes straight to MainActivity.
        if (orgIds.size() > 1 && hasMultiOrg) {
            LoginSelectOrgActivity.start(this);
        } else {
            if (hasMultiOrg && orgIds.size() > 0) {
                DataRegistry.getInstance().getLoginRepository().switchOrg(orgIds.get(0));
            }
            // Finishes the subscribed screens, including the guarded-device check if open, before
            // MainActivity starts.
            EventLogout eventLogout = new EventLogout();
            eventLogout.isFinish = true;
            EventBus.getDefault().post(eventLogout);
            MainActivity.start(this, true);
        }
    }

    /**
     * Every flow here ends by posting EventLogout, so this also closes the screen that posted it.
     */
    public void onEventMainThread(EventLogout event) {
        finish();
    }

}
