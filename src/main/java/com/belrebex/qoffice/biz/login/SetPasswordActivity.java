/*
 * Sets a password using a verification code handed in by the launcher rather than typed on screen.
 * It registers a new user when no userId is given, otherwise sets the password for that userId,
 * and then logs in again. launch packs the extras, onCreate reads them in initData and lays out
 * the fields, the watcher keeps the submit button in step with the inputs, and compelete validates
 * and calls the login repository. A skip view, shown only when retCode is 0, posts a logout and
 * opens MainActivity.
 */
package com.belrebex.qoffice.biz.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.belrebex.base.core.util.AppUtils;
import com.belrebex.base.core.util.DataCallback2;
import com.belrebex.component.widget.switchbutton.SwitchButton;
import com.belrebex.core.error.AppHelper;
import com.belrebex.core.eventbus.EventLogout;
import com.belrebex.hbcy.R;
import com.belrebex.qoffice.app.DataRegistry;
import com.belrebex.qoffice.biz.login.data.AccountManager;
import com.belrebex.qoffice.biz.main.MainActivity;

import de.greenrobot.event.EventBus;

public class SetPasswordActivity extends LoginBaseActivity {
    
    @BindView(R.id.register_passwod_1)
    EditText mPasswordFirst;

    @BindView(R.id.register_passwod_2)
    EditText mPasswordSecond;

    @BindView(R.id.register_username)
    EditText mUserNameView;
    @BindView(R.id.name_devide_1)
    View devide1;
    @BindView(R.id.name_devide_2)
    View devide2;

    @BindView(R.id.display_password)
    SwitchButton mDisplayView;

    @BindView(com.belrebex.didi.R.id.title)
    TextView mTitleView;

    @BindView(com.belrebex.base.R.id.next_step)
    Button mSubmitView;
    @BindView(R.id.pass)
    View mPassView;
    @BindView(com.belrebex.didi.R.id.divider)
    View mDivideView;

    /**
     * Filled from the intent extras in initData and read on every submit; checkCode is the value
     * sent to the server as the verification code.
     */
    private String phone, userId, checkCode;
    private int type;
    private int retCode;



    /**
     * Starts the screen for a result with request code 111. The code travels under the "checkCode"
     * key, and retCode decides whether the skip view is shown.
     */
    public static void launch(Activity activity, String phone, String code, String userId, int type, int retCode) {
        Intent intent = new Intent(activity, SetPasswordActivity.class);
        intent.putExtra("phone", phone);
        intent.putExtra("userId", userId);
        intent.putExtra("type", type);
        intent.putExtra("checkCode", code);
        intent.putExtra("retCode", retCode);
        activity.startActivityForResult(intent, 111);
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        initBaseView();
        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    private void initData() {
        phone = getIntent().getStringExtra("phone");
        userId = getIntent().getStringExtra("userId");
        // Missing extras default to type 2 and retCode 0, and a retCode of 0 shows the skip view.
        type = getIntent().getIntExtra("type", 2);
        checkCode = getIntent().getStringExtra("checkCode");
        retCode = getIntent().getIntExtra("retCode", 0);
        if (retCode == 0){
            mPassView.setVisibility(View.VISIBLE);
        } else {
            mPassView.setVisibility(View.GONE);
        }
        String appName = getString(com.belrebex.didi.R.string.app_name);
        // The button text is a format string filled in with the app's name.
        mSubmitView.setText(getString(com.belrebex.base.R.string.guide_text_enter, appName));
        // With a userId only the password is set, so the name field and its dividers are hidden;
        // otherwise the name also drives the submit state.
        if (!TextUtils.isEmpty(userId)){
            mUserNameView.setVisibility(View.GONE);
            devide1.setVisibility(View.GONE);
            devide2.setVisibility(View.GONE);
        } else {
            mUserNameView.addTextChangedListener(watcher);
        }
        // Plain-text mode replaces the confirmation: showing the password hides the second field
        // and its divider, and hiding it restores them.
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
        // Only type 1 gets the registration title; every other type, including the default 2, gets
        // the set-password title.
        if (type == 1) {
            mTitleView.setText(com.belrebex.base.R.string.register_complete);
        } else {
            mTitleView.setText(com.belrebex.base.R.string.login_set_password);
        }
        mPasswordFirst.addTextChangedListener(watcher);
        mPasswordSecond.addTextChangedListener(watcher);
    }

    /**
     * Attached to both password fields, and to the name field when there is no userId; every
     * completed edit re-runs updateSubmitState.
     */
    protected TextWatcher watcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            updateSubmitState();
        }
    };

    /**
     * Enables submit only when the first password is non-blank, the confirmation is filled or the
     * plain-text switch is on, and, while the name field is visible, the name is non-blank. No
     * code is checked, because it arrived with the intent.
     */
    protected void updateSubmitState() {
        String passWordFirst = mPasswordFirst.getText().toString().replace(" ", "");
        String passWordSecond = mPasswordSecond.getText().toString().replace(" ", "");
        if (TextUtils.isEmpty(passWordFirst)) {
            mSubmitView.setEnabled(false);
            return;
        }

        if (mDisplayView.isChecked() || !TextUtils.isEmpty(passWordSecond)) {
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

    @OnClick(R.id.pass)
    void pass() {
        logoutAndGoMain();
    }

    @OnClick(R.id.next_step)
    void compelete() {


        // Spaces are stripped before comparing and validating, so the password sent is the
        // stripped one.
        final String password = mPasswordFirst.getText().toString().replace(" ", "");

        String passWordSecond = mPasswordSecond.getText().toString().replace(" ", "");
        // The two entries must match only while the plain-text switch is off and the confirmation
        // is visible.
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

        // A new user needs a non-blank name that passes AppUtils.isLettersOrChinese before any
        // request is sent.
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
            // Registers with the code taken from the intent; success logs in through
            // enterMainPage, failure lets DataCallback2 report the error and then hides the
            // dialog.
            DataRegistry.getInstance().getLoginRepository().register(phone, userName, password, checkCode, AppHelper.buildGuardDevice(this), new DataCallback2<Void>(SetPasswordActivity.this) {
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
            // With a userId only the password is set, in the order userId, code, phone, password.
            DataRegistry.getInstance().getLoginRepository().setPassword(userId, checkCode, phone, password, AppHelper.buildGuardDevice(this),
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

    /**
     * Here an existing session is detected by a non-empty login token rather than by isLoggedIn.
     * That session is ended before requestLogin logs in with the new password.
     */
    private void enterMainPage(String password) {
        hideProgressDialog();
        if (!TextUtils.isEmpty(AccountManager.getInstance().getLoginToken())) {
            AccountManager.getInstance().logoutAndClearPush(false);
        }
        requestLogin(phone, password, false, false);
    }

    /**
     * The skip path. The EventLogout posted here also reaches this activity's own
     * onEventMainThread, which finishes it, and MainActivity is then started from this context.
     */
    private void logoutAndGoMain() {
        EventLogout eventLougout = new EventLogout();
        eventLougout.isFinish = true;
        EventBus.getDefault().post(eventLougout);
        MainActivity.start(this);
    }

    /**
     * Finishes this screen whenever an EventLogout is posted, including the one posted by
     * logoutAndGoMain.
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
        return R.layout.set_password;
    }
}
