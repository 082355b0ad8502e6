/*
 * Runs a screen that does one of two jobs: for types 4 and 5 it submits an SMS verification code,
 * and otherwise it sets a password, either registering a new user when no userId is known or
 * setting the password for the given userId. onCreate builds the base views, then setupViews picks
 * which fields show from type and userId and attaches the text watchers. onCodeTextChanged keeps
 * the submit button enabled only while the visible inputs are filled. A click on the submit button
 * runs complete, which validates and calls either the red-packet repository (types 4 and 5) or
 * loginCodeApi. A successful password call goes through enterMainPage to log in again, and any
 * posted EventLogout finishes the screen.
 */
package com.belrebex.qoffice.biz.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.belrebex.base.core.util.AppUtils;
import com.belrebex.base.core.util.DataCallback2;
import com.belrebex.base.core.util.RxSchedulers;
import com.belrebex.base.core.widget.CustomizedButton;
import com.belrebex.base.qoffice.analytics.Analytics;
import com.belrebex.base.qoffice.event.AnalyticsEvents;
import com.belrebex.component.widget.switchbutton.SwitchButton;
import com.belrebex.core.error.AppHelper;
import com.belrebex.core.error.ErrorHandlers;
import com.belrebex.core.eventbus.EventLogout;
import com.belrebex.core.eventbus.EventPacketUserInfoChange;
import com.belrebex.hbcy.R;
import com.belrebex.qoffice.app.DataRegistry;
import com.belrebex.qoffice.biz.login.data.AccountManager;
import com.belrebex.qoffice.biz.redpacket.RedPacketUtils;
import com.belrebex.qoffice.biz.redpacket.model.AliInfoVO;

import de.greenrobot.event.EventBus;

import io.reactivex.observers.DisposableCompletableObserver;

/**
 * Relies on the base class for type, userId, phone, mCodeView, loginCodeApi, compositeDisposable,
 * codeTextWatcher, requestSmsCode and requestLogin; none of them is declared in this class.
 */
public class RegisterActivity extends CodeBaseActivity {

    @BindView(R.id.register_passwod_1)
    EditText mPasswordFirst;

    @BindView(R.id.register_passwod_2)
    EditText mPasswordSecond;

    @BindView(R.id.register_username)
    EditText mUserNameView;

    @BindView(R.id.password_layout)
    View passwordLayout;

    @BindView(R.id.name_devide_1)
    View devide1;

    @BindView(R.id.name_devide_2)
    View devide2;

    /**
     * When checked, the first password is shown in plain text, the confirmation field is hidden,
     * and both onCodeTextChanged and complete stop requiring the confirmation.
     */
    @BindView(R.id.display_password)
    SwitchButton mDisplayView;

    @BindView(com.belrebex.didi.R.id.title)
    TextView mTitleView;

    @BindView(com.belrebex.base.R.id.next_step)
    CustomizedButton mSubmitView;

    @BindView(com.belrebex.didi.R.id.divider)
    View mDivideView;

    /**
     * Visible only in the code-only modes (types 4 and 5), and hidden in the password modes.
     */
    @BindView(R.id.red_password_hint_tv)
    TextView redPasswordHintTv;
    @BindView(R.id.more_layout)
    LinearLayout moreLayout;

    /**
     * Starts the screen for a result with request code 111, passing phone, userId and type under
     * those keys. After a successful code submission the caller gets RESULT_OK with the same type
     * echoed back.
     */
    public static void launch(Activity activity, String phone, String userId, int type) {
        Intent intent = new Intent(activity, RegisterActivity.class);
        intent.putExtra("phone", phone);
        intent.putExtra("userId", userId);
        intent.putExtra("type", type);
        activity.startActivityForResult(intent, 111);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so onEventMainThread can close the screen
        // on logout for its whole lifetime.
        EventBus.getDefault().register(this);
        initBaseView();
        initViews();

        setupViews();
        // Starts disabled whatever the mode, after setupViews has run; only onCodeTextChanged
        // turns it back on once the inputs are filled.
        mSubmitView.setEnabled(false);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    private void setupViews() {

        // Types 4 and 5 need only the SMS code, so one is requested at once, the extra section is
        // hidden, the hint is shown and the button reads confirm.
        if (type == 4 || type == 5) {
            requestSmsCode();
            moreLayout.setVisibility(View.GONE);
            redPasswordHintTv.setVisibility(View.VISIBLE);
            mSubmitView.setText(com.belrebex.base.R.string.confirm);

        } else {
            // With a userId the password is set for that user, so no name is asked for and the
            // name field and both dividers are hidden.
            if (!TextUtils.isEmpty(userId)) {
                mUserNameView.setVisibility(View.GONE);
                redPasswordHintTv.setVisibility(View.GONE);
                devide1.setVisibility(View.GONE);
                devide2.setVisibility(View.GONE);
            } else {
                // Without a userId a user name is required, so its edits also drive the submit
                // state and the extra section is shown.
                mUserNameView.addTextChangedListener(codeTextWatcher);
                moreLayout.setVisibility(View.VISIBLE);
                redPasswordHintTv.setVisibility(View.GONE);
                mSubmitView.setText(com.belrebex.base.R.string.complete);

            }
        }

        // Plain-text mode replaces the confirmation: showing the password hides the second field
        // and its divider, and hiding the password brings them back.
        mDisplayView.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    mPasswordFirst.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    mPasswordSecond.setVisibility(View.GONE);
                    mDivideView.setVisibility(View.GONE);
                } else {
                    mPasswordFirst.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    mPasswordSecond.setVisibility(View.VISIBLE);
                    mDivideView.setVisibility(View.VISIBLE);
                }
            }
        });
        // Type 1 gets the registration title, types 4 and 5 the code title, and every other type
        // the set-password title.
        if (type == 1) {
            mTitleView.setText(com.belrebex.base.R.string.register_complete);
        } else {
            if (type == 4 || type == 5) {
                mTitleView.setText(com.belrebex.base.R.string.login_set_code);
            } else {
                mTitleView.setText(com.belrebex.base.R.string.login_set_password);
            }
        }
        mPasswordFirst.addTextChangedListener(codeTextWatcher);
        mPasswordSecond.addTextChangedListener(codeTextWatcher);

    }

    @Override
    protected void onCodeTextChanged() {
        // In code-only mode the button needs just a non-blank code. Spaces are stripped first, so
        // a code of only spaces counts as empty.
        if (type == 4 || type == 5) {
            String checkCode = mCodeView.getText().toString().replace(" ", "");
            mSubmitView.setEnabled(!TextUtils.isEmpty(checkCode));
        }else {
            String passWordFirst = mPasswordFirst.getText().toString().replace(" ", "");
            String passWordSecond = mPasswordSecond.getText().toString().replace(" ", "");
            String aAuthCode = mCodeView.getText().toString().replace(" ", "");
            // Otherwise the first password and the code must both be non-blank. After that, either
            // the plain-text switch is on or the confirmation is filled. For example: switch off,
            // password "abc12345", code "1234" and an empty confirmation leaves the button
            // disabled.
            if (TextUtils.isEmpty(passWordFirst) || TextUtils.isEmpty(aAuthCode)) {
                mSubmitView.setEnabled(false);
                return;
            }

            if (mDisplayView.isChecked() || !TextUtils.isEmpty(passWordSecond)) {
                // The name is checked only while its field is visible, which setupViews arranges
                // only when there is no userId.
                if (mUserNameView.getVisibility() == View.VISIBLE) {
                    if (TextUtils.isEmpty(mUserNameView.getText().toString().replaceAll(" ", ""))) {
                        mSubmitView.setEnabled(false);
                        return;
                    }
                }
            } else {
                mSubmitView.setEnabled(false);
                return;
            }
            mSubmitView.setEnabled(true);
        }

    }


    @OnClick(R.id.next_step)
    void complete() {
        if (type == 4 || type == 5) {
            // The code is not checked for blankness here; the button is enabled for these types
            // only while the code is non-blank.
            String checkCode = mCodeView.getText().toString().replace(" ", "");
            showProgressDialog();
            if (type == 5) {

                // Type 5 submits the code alone. On success it clears the saved red-packet user
                // info, posts EventPacketUserInfoChange, then returns RESULT_OK with the type and
                // finishes.
                compositeDisposable.add(
                        DataRegistry.getInstance().getRedPacketRepository().submitCode(checkCode)
                                .compose(RxSchedulers.completableSchedulers())
                                .subscribeWith(new DisposableCompletableObserver() {

                                    // completed
                                    @Override
                                    public void onComplete() {
                                        RedPacketUtils.saveUserInfo((AliInfoVO) null);
                                        EventBus.getDefault().post(new EventPacketUserInfoChange());
                                        hideProgressDialog();
                                        Intent intent = new Intent();
                                        intent.putExtra("type", type);
                                        setResult(RESULT_OK, intent);
                                        RegisterActivity.this.finish();
                                    }

                                    // failed
                                    @Override
                                    public void onError(Throwable throwable) {
                                        hideProgressDialog();
                                        // The lambda calls the observer's own showError, which
                                        // toasts only the message; the error code is ignored.
                                        ErrorHandlers.handleGeneralError(throwable, (errorCode, message) -> this.showError(errorCode, message));
                                    }

                                    private void showError(Integer errorCode, String message) {
                                        showToast(message);
                                    }
                                })
                );
            }else {

                // Type 4 records the bind-account analytics event before any request, then submits
                // the code tagged with the "bindAccount" action. On success it returns the same
                // result as type 5 but leaves the saved user info untouched.
                Analytics.onEvent(AnalyticsEvents.BIND_ACCOUNT);

                compositeDisposable.add(
                        DataRegistry.getInstance().getRedPacketRepository().submitCodeForAction(checkCode, "bindAccount")
                                .compose(RxSchedulers.completableSchedulers())
                                .subscribeWith(new DisposableCompletableObserver() {

                                    // completed
                                    @Override
                                    public void onComplete() {
                                        hideProgressDialog();
                                        Intent intent = new Intent();
                                        intent.putExtra("type", type);
                                        setResult(RESULT_OK, intent);
                                        RegisterActivity.this.finish();
                                    }

                                    // failed
                                    @Override
                                    public void onError(Throwable throwable) {
                                        hideProgressDialog();
                                        ErrorHandlers.handleGeneralError(throwable, (errorCode, message) -> this.showError(errorCode, message));
                                    }

                                    private void showError(Integer errorCode, String message) {
                                        showToast(message);
                                    }
                                })
                );
            }
        }else {

            // Spaces are stripped from both passwords and the code, so "abc 12345" is validated
            // and sent as "abc12345".
            final String password = mPasswordFirst.getText().toString().replace(" ", "");

            String passWordSecond = mPasswordSecond.getText().toString().replace(" ", "");
            String aAuthCode = mCodeView.getText().toString().replace(" ", "");
            // The two entries must match only while the confirmation is visible, that is, while
            // the plain-text switch is off.
            if (!mDisplayView.isChecked()) {
                if (!password.equals(passWordSecond)) {
                    showToast(getString(com.belrebex.base.R.string.two_password_different));
                    return;
                }
            }
            // at least 8 letters and digits, neither only letters nor only digits
            if (!password.matches("^(?![a-zA-Z]+$)(?![0-9]+$)[a-zA-Z0-9]{8,}$")) {
                showToast(getString(com.belrebex.base.R.string.need_number_and_word));
                return;
            }
            // Without a userId a new account is registered, so the name must be non-blank and pass
            // AppUtils.isLettersOrChinese before any request is made.
            if (TextUtils.isEmpty(userId)) {
                final String userName = mUserNameView.getText().toString().replaceAll(" ", "");
                if (TextUtils.isEmpty(userName)) {
                    showToast(getString(com.belrebex.base.R.string.name_not_null));
                    return;
                }
                if (!AppUtils.isLettersOrChinese(userName)) {
                    showToast(getString(com.belrebex.base.R.string.name_not_good));
                    return;
                }

                showProgressDialog();
                // Sends the phone, name, password, the stripped code and a device descriptor built
                // by AppHelper. Success logs in through enterMainPage; failure lets DataCallback2
                // handle the error first, then hides the dialog.
                loginCodeApi.register(phone, userName, password, aAuthCode, AppHelper.buildGuardDevice(this), new DataCallback2<Void>(this) {
                    @Override
                    public void onDataSuccess(Void data) {
                        enterMainPage(password);
                    }

                    @Override
                    public void onException(int error, String errorMsg) {
                        super.onException(error, errorMsg);
                        hideProgressDialog();
                    }
                });
            } else {
                showProgressDialog();
                // With a userId only the password is set; the argument order here is userId, code,
                // phone, password, unlike register.
                loginCodeApi.setPassword(userId, aAuthCode, phone, password, AppHelper.buildGuardDevice(this),
                        new DataCallback2<Void>(this) {

                            @Override
                            public void onDataSuccess(Void data) {
                                enterMainPage(password);
                            }

                            @Override
                            public void onException(int error, String errorMsg) {
                                super.onException(error, errorMsg);
                                hideProgressDialog();
                            }
                        });
            }
        }

    }

    /**
     * Hides the progress dialog, ends any current session through logoutAndClearPush(false), then
     * logs in with the phone and the new, space-stripped password through requestLogin.
     */
    private void enterMainPage(String password) {

        hideProgressDialog();
        if (AccountManager.getInstance().isLoggedIn()) {
            AccountManager.getInstance().logoutAndClearPush(false);

        }

        requestLogin(phone, password, false, false);
    }


    /**
     * EventBus calls this on the main thread for each posted EventLogout while the activity is
     * registered, and it closes this screen.
     */
    public void onEventMainThread(EventLogout event) {
        finish();
    }

    /**
     * 获取布局Id
     *
     * @return 布局Id
     */
    @Override
    public int getLayoutId() {
        return R.layout.register;
    }
}
