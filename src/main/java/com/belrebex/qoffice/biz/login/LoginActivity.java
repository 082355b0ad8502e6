/*
 * Runs the password login screen. It fills the phone field from the last stored account, fills a
 * saved password when an 11-digit number matches a key in accountMap, shows the stored avatar and
 * name for that number, and enables submit only once both fields look complete. onCreate hands off
 * to MainActivity when a login token exists and no fromWhere extra was given. Otherwise it
 * registers with EventBus, wires listeners in initViews and may refresh device info in the
 * background. A global-layout listener detects the soft keyboard and, through delayed handler
 * messages 0 and 1, swaps between a compact title header and the full header.
 */
package com.belrebex.qoffice.biz.login;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Base64;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.sankuai.waimai.router.Router;
import com.belrebex.base.R;
import com.belrebex.base.component.aace.DeviceInfoProvider;
import com.belrebex.base.core.util.AppUtils;
import com.belrebex.base.core.util.PreferenceHelper;
import com.belrebex.base.core.widget.CustomizedButton;
import com.belrebex.base.core.widget.avatar.AvatarImageView;
import com.belrebex.component.helpers.EncryptUtils;
import com.belrebex.component.thread.executor.BackgroundExecutor;
import com.belrebex.component.widget.textview.PhoneEditText;
import com.belrebex.core.common.CommonWebViewActivity;
import com.belrebex.core.eventbus.EventLogout;
import com.belrebex.core.error.AppHelper;
import com.belrebex.base.core.widget.dialog.ListDialog;
import com.belrebex.qoffice.biz.im.model.ForwardMessageVo;
import com.belrebex.qoffice.biz.login.data.AccountManager;
import com.belrebex.qoffice.biz.main.MainActivity;
import com.belrebex.router.ActionCallback;
import com.belrebex.router.service.JsonActionService;
import com.tbruyelle.rxpermissions2.RxPermissions;

import de.greenrobot.event.EventBus;

import org.json.JSONObject;

/**
 * 登录界面
 */
public class LoginActivity extends LoginBaseActivity implements View.OnClickListener {

    @BindView(com.belrebex.hbcy.R.id.username)
    TextView mNameView;
    @BindView(com.belrebex.hbcy.R.id.userhead)
    AvatarImageView mUserIcon;
    @BindView(com.belrebex.hbcy.R.id.tvPhone)
    PhoneEditText mEtPhone;
    @BindView(com.belrebex.hbcy.R.id.clear_phone_number)
    ImageView mClearPhoneContentBtn;
    @BindView(com.belrebex.hbcy.R.id.tvPasswd)
    EditText mEtPasswd;
    @BindView(com.belrebex.hbcy.R.id.clear_password_content)
    ImageView mClearPasswordContentBtn;
    @BindView(com.belrebex.hbcy.R.id.ib_submit)
    CustomizedButton submit;

    /**
     * Set by loadLastAccount from the cached "lastestLoginAccount" value; a stored value longer
     * than 11 characters is Base64-decoded before use.
     */
    String lastAccount;
    @BindView(com.belrebex.hbcy.R.id.remember_passwd)
    TextView mRememberPasswordBtn;

    /**
     * Starts true, which matches the checked icon set in initViews; clickRemember flips it and
     * clickSubmit passes it to attemptLogin.
     */
    private boolean rememberPassword = true;

    @BindView(com.belrebex.hbcy.R.id.login_slogan)
    View slogan;

    @BindView(com.belrebex.hbcy.R.id.title_username)
    TextView mTitleName;
    @BindView(com.belrebex.hbcy.R.id.title_userhead)
    AvatarImageView mTitleHeader;
    @BindView(com.belrebex.hbcy.R.id.title_layout)
    View mTitleLayout;
    /**
     * Bound from the com.belrebex.didi resources, unlike its neighbours; visible while the
     * keyboard is down and swapped for mTitleLayout while it is up.
     */
    @BindView(com.belrebex.didi.R.id.content_layout)
    View mContentLayout;

    /**
     * These two views are made visible in initViews only when AppUtils.isMobileLoginEnabled()
     * returns true.
     */
    @BindView(com.belrebex.hbcy.R.id.mobile_login)
    View mLoginMobile;
    @BindView(com.belrebex.hbcy.R.id.mobile_login_divide)
    View mLoginMobileDivide;

    public static void start(Context context) {
        Intent intent = new Intent(context, LoginActivity.class);
        context.startActivity(intent);
    }

    /**
     * onCreate reads this extra and calls clickNewUser straight away, so InputPhoneActivity opens
     * in mode 1 on top of this screen.
     */
    public static void startRegister(Context context) {
        Intent intent = new Intent(context, LoginActivity.class);
        intent.putExtra("register", true);
        context.startActivity(intent);
    }

    /**
     * CLEAR_TOP drops activities above an existing LoginActivity in the task. A non-null fromWhere
     * skips the token shortcut in onCreate and wipes the remembered account info, and phone is
     * written into the phone field.
     */
    public static void startWithPhone(Context context, String fromWhere, String phone) {
        Intent intent = new Intent(context, LoginActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("fromWhere", fromWhere);
        intent.putExtra("phone", phone);
        context.startActivity(intent);
    }

    /**
     * onCreate reads this extra back into forwardMessage.
     */
    public static void startWithMessage(Context context, ForwardMessageVo messageVo) {
        Intent intent = new Intent(context, LoginActivity.class);
        intent.putExtra("messageVo", messageVo);
        context.startActivity(intent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // FLAG_SECURE blocks screenshots and hides the window in the recent-apps preview while a
        // password may be on screen.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);

        String token = AccountManager.getInstance().getLoginToken();

        Intent intent = getIntent();
        forwardMessage = intent.getParcelableExtra("messageVo");

        loginSource = getIntent().getStringExtra("fromWhere");

        // A token with no fromWhere means a session already exists, so the screen forwards to
        // MainActivity and returns before EventBus registration and any view setup.
        if (!TextUtils.isEmpty(token) && TextUtils.isEmpty(loginSource)) {
            MainActivity.start(this);
            finish();
            return;
        }

        EventBus.getDefault().register(this);

        resetAccountInfo();
        // Checked against null rather than emptiness, so even an empty fromWhere clears the
        // remembered account info.
        if (loginSource != null) {
            PreferenceHelper.getCacheHelper().putString("rememberedAccountInfo", "");
        }

        // Runs on every visit that gets past the token check.
        PreferenceHelper.getCacheHelper().getEditor().remove("user_tab").apply();

        // currentAccount is applied in initViews after the last account, so a phone extra
        // overrides the stored one.
        currentAccount = getIntent().getStringExtra("phone");
        // accountMap (account to saved password) has to be loaded before initViews, because
        // loadLastAccount and phoneTextWatcher look passwords up in it.
        accountMap = AppUtils.loadAccountInfo();
        if (getIntent().getBooleanExtra("register", false)) {
            clickNewUser();
        }
        initViews();
        initData();

        if (DeviceInfoProvider.getInstance().needsRefresh()) {
            // The refresh runs off the main thread so creating the screen is not held up.
            BackgroundExecutor.execute(new Runnable() {
                @Override
                public void run() {
                    DeviceInfoProvider.getInstance().refresh();
                }
            });
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected int getStatusBarColor() {
        return getResources().getColor(com.belrebex.didi.R.color.c_white);
    }

    public void initViews() {
        // Listeners are attached before loadLastAccount and the currentAccount fill. Setting the
        // phone text therefore already fires phoneTextWatcher, which fills the password and loads
        // the avatar.
        mEtPhone.setOnFocusChangeListener(phoneFocusListener);
        mEtPhone.setTextWatcher(phoneTextWatcher);

        mEtPasswd.setOnFocusChangeListener(passwordFocusListener);
        mEtPasswd.addTextChangedListener(passwordTextWatcher);

        // rememberIcon
        mRememberPasswordBtn.setText(R.string.icon_font_denglu_xuanzhong);

        loadLastAccount();

        if (!TextUtils.isEmpty(currentAccount)) {
            mEtPhone.setText(currentAccount);
            mEtPhone.setSelection(mEtPhone.getText().toString().length());
        }
        // Checked here because the fills above may already meet the submit conditions.
        updateSubmitState();

        llLoginContainer.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Pending switches are dropped, so rapid layout passes while the keyboard animates
                // settle into one change 200 ms after the last pass.
                handler.removeMessages(0);
                handler.removeMessages(1);
                //软键盘弹出
                if (llLoginContainer != null && llLoginContainer.getRootView() != null) {
                    int rootHeight = llLoginContainer.getRootView().getHeight();
                    int containerHeight = llLoginContainer.getHeight();
                    // The gap between the root height and the container height is taken as the
                    // keyboard height. Below 100 dp (300 px at density 3) the keyboard counts as
                    // closed.
                    int input = rootHeight - containerHeight;
                    if (input < 100 * getResources().getDisplayMetrics().density) {
                        //软键盘收起
                        handler.sendEmptyMessageDelayed(1, 200);
                    } else {
                        handler.sendEmptyMessageDelayed(0, 200);
                        // The slogan is hidden at once as well as in message 0, so it does not
                        // linger for the 200 ms delay.
                        slogan.setVisibility(View.GONE);
                    }
                }

            }
        });

        if (AppUtils.isMobileLoginEnabled()) {
            mLoginMobile.setVisibility(View.VISIBLE);
            mLoginMobileDivide.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Built with no Looper argument, so it uses the looper of the thread that constructs the
     * activity. The isFinished check stops delayed messages from touching views once the screen is
     * closing.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (isFinished()) {
                return;
            }
            switch (msg.what) {
                case 0:
                    mContentLayout.setVisibility(View.GONE);
                    mTitleLayout.setVisibility(View.VISIBLE);
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mEtPhone.getLayoutParams();
                    // Keyboard up: the phone field sits 25 dp below the compact title bar.
                    layoutParams.topMargin = AppUtils.dipToPx(LoginActivity.this, 25f);

                    mEtPhone.setLayoutParams(layoutParams);
                    slogan.setVisibility(View.GONE);
                    break;
                case 1:
                    mContentLayout.setVisibility(View.VISIBLE);
                    mTitleLayout.setVisibility(View.GONE);

                    RelativeLayout.LayoutParams layoutParams1 = (RelativeLayout.LayoutParams) mEtPhone.getLayoutParams();
                    // Keyboard down: the margin goes back to the login_et_margin_top dimension.
                    layoutParams1.topMargin = getResources().getDimensionPixelOffset(R.dimen.login_et_margin_top);
                    mEtPhone.setLayoutParams(layoutParams1);
                    slogan.setVisibility(View.VISIBLE);
                    break;
                default:
                    break;
            }
        }
    };

    @BindView(com.belrebex.hbcy.R.id.rlLoginContainer)
    View llLoginContainer;

    void loadLastAccount() {
        lastAccount = PreferenceHelper.getCacheHelper().getString("lastestLoginAccount");
        if (!TextUtils.isEmpty(lastAccount)) {
            // An 11-character value is used as a plain phone number; anything longer is assumed to
            // be Base64.
            if (lastAccount.length() > 11) {
                lastAccount = new String(Base64.decode(lastAccount, Base64.DEFAULT));
            }
            // This fires phoneTextWatcher, and the loop below then fills the saved password again
            // directly.
            mEtPhone.setText(lastAccount);
            mEtPhone.setSelection(mEtPhone.getText().toString().length());

            for (String account : accountMap.keySet()) {
                if (account.equals(lastAccount)) {
                    String password = accountMap.get(lastAccount);
                    // An empty saved password leaves the password field as it is.
                    if (!TextUtils.isEmpty(password)) {
                        mEtPasswd.setText(password);
                    }
                }
            }
        }
    }

    void loadAccountInfo(String account) {
        // The key is "file_info_new" plus the encrypted account, and its value is Base64 of
        // "uid-name". For example, "123-Li" splits into uid 123 and name Li. A name containing '-'
        // splits into three parts and falls back to the defaults, as does a missing entry.
        String temp = "file_info_new" + EncryptUtils.encrypt(account);
        String userId = PreferenceHelper.getCacheHelper().getStringOrDefault(temp, "");
        if (!TextUtils.isEmpty(userId)) {
            String[] infoArray = new String(Base64.decode(userId.getBytes(), Base64.DEFAULT)).split("-");
            if (infoArray.length == 2) {
                String uid = infoArray[0];
                String name = infoArray[1];

                mUserIcon.setUserAvatar(name, uid);
                // The large header shows a fixed greeting, while the compact title bar shows the
                // stored name.
                mNameView.setText("欢迎回来");

                mTitleHeader.setUserAvatar(name, uid);
                mTitleName.setText(name);
                return;
            }
        }
        resetAccountInfo();
    }

    /**
     * 恢复默认的账号信息显示.
     */
    private void resetAccountInfo() {
        mUserIcon.setImageDrawable(getResources().getDrawable(com.belrebex.didi.R.drawable.out_share));
        mNameView.setText(getResources().getString(com.belrebex.didi.R.string.app_name));
        mTitleHeader.setImageDrawable(getResources().getDrawable(com.belrebex.didi.R.drawable.out_share));
        mTitleName.setText(getResources().getString(com.belrebex.didi.R.string.app_name));
    }

    void updateSubmitState() {
        // Needs more than 10 digits from getPhoneNumber and a non-blank password. Eleven digits
        // with "a" enables submit; ten digits, or a password made only of spaces, disables it.
        int p1 = mEtPhone.getPhoneNumber().length();
        int p2 = mEtPasswd.getText().toString().trim().length();
        if (p1 > 10 && p2 > 0) {
            submit.setEnabled(true);
        } else {
            submit.setEnabled(false);
        }
    }

    @OnClick(com.belrebex.hbcy.R.id.RelativeLayoutBottom)
    void clickRemember() {
        // Only the flag and icon change here; the choice takes effect when clickSubmit passes it
        // to attemptLogin.
        rememberPassword = !rememberPassword;
        updateRememberState();
    }

    @OnClick(com.belrebex.hbcy.R.id.rlLoginContainer)
    void clickAll() {
        hideKeyboard();
    }

    private void updateRememberState() {
        if (rememberPassword) {
            mRememberPasswordBtn.setText(R.string.icon_font_denglu_xuanzhong);
        } else {
            mRememberPasswordBtn.setText("");
        }
    }

    @OnClick(com.belrebex.hbcy.R.id.ib_submit)
    void clickSubmit() {
        // Spaces in the displayed number are removed and the password is trimmed. passwordFilled
        // tells attemptLogin whether the password came from accountMap.
        attemptLogin(mEtPhone.getText().toString().replace(" ", ""), mEtPasswd.getText().toString().trim()
                , rememberPassword, passwordFilled);
    }

    @OnClick(com.belrebex.hbcy.R.id.clear_phone_number)
    void clickClearPhone() {
        // Clearing the text fires phoneTextWatcher, which also empties the password and resets the
        // avatar.
        mEtPhone.setText("");
        mClearPhoneContentBtn.setVisibility(View.GONE);
    }

    @OnClick(com.belrebex.hbcy.R.id.clear_password_content)
    void clickClearPsw() {
        mEtPasswd.setText("");
        mClearPasswordContentBtn.setVisibility(View.GONE);
    }

    //重置密码
    @OnClick(com.belrebex.hbcy.R.id.reset_password)
    void resetPassword() {
        // Passes the displayed phone text unchanged, with any spaces kept, and mode 2.
        InputPhoneActivity.start(this, mEtPhone.getText().toString(), 2);
    }

    //免密登录
    @OnClick(com.belrebex.hbcy.R.id.mobile_login)
    void mobileLogin() {
        // The flag is cleared again in handlePhonePermission, which RxPermissions calls with the
        // grant result.
        setRequestingPermission(true);
        new RxPermissions(this)
                .request(Manifest.permission.READ_PHONE_STATE)
                .subscribe(this::handlePhonePermission);

    }

    private void handlePhonePermission(Boolean aBoolean) throws Exception {
        setRequestingPermission(false);
        if (aBoolean) {
            // If no service is registered under "cmcc", nothing happens and no progress is shown.
            JsonActionService service = Router.getService(JsonActionService.class, "cmcc");
            if (service != null) {
                showProgress();
                service.execute(this, new ActionCallback<JSONObject>() {
                });
            }
        } else {
            // On denial, a dialog is shown and the whole login screen closes once it is dismissed.
            AppHelper.showPermissionDialog(LoginActivity.this, "请先在设置中开启发送短信的权限", new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    finish();
                }
            });
        }
    }

    @OnClick(com.belrebex.hbcy.R.id.more)
    void clickMore() {
        // Positions are fixed: 0 opens the network check, 1 calls customer service and 2 opens the
        // login FAQ page. Any other position only dismisses. The login_help_menu array must keep
        // that order.
        String[] loginMenu = getResources().getStringArray(R.array.login_help_menu);
        final ListDialog listDialog = new ListDialog(this, loginMenu);
        listDialog.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int i, long id) {
                switch (i) {
                    case 0:
                        CheckNetActivity.start(LoginActivity.this);
                        break;
                    case 1:
                        AppHelper.callCustomerService(LoginActivity.this);
                        break;
                    case 2:
                        CommonWebViewActivity.start(LoginActivity.this, "https://statics.example/cdn/htmls/FAQ/login.html");
                        break;
                    default:
                        break;
                }
                listDialog.dismiss();
            }
        });

        listDialog.show();
    }

    @OnClick(com.belrebex.hbcy.R.id.tv_cannot_login)
    void clickNotLogin() {
        // The null checks fall back to an empty string; mode 3 is passed to InputPhoneActivity.
        InputPhoneActivity.start(this,
                mEtPhone != null && mEtPhone.getText() != null ? mEtPhone.getText().toString() : "",
                3);
    }

    @OnClick(com.belrebex.hbcy.R.id.tv_new_user)
    void clickNewUser() {
        InputPhoneActivity.start(this,
                mEtPhone != null && mEtPhone.getText() != null ? mEtPhone.getText().toString() : "",
                1);
    }

    /**
     * Any EventLogout posted while this screen is registered closes it on the main thread.
     */
    public void onEventMainThread(EventLogout event) {
        finish();
    }

    void initData() {

    }

    @Override
    public int getLayoutId() {
        return com.belrebex.hbcy.R.layout.activity_login;
    }

    TextWatcher phoneTextWatcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int j, int f, int arg3) {
        }

        @Override
        public void beforeTextChanged(CharSequence s, int firstPosition, int i,
                                      int j) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // The default typeface is used while the field is empty, so the hint is not shown in
            // bold.
            if (TextUtils.isEmpty(s.toString())) {
                mEtPhone.setTypeface(Typeface.DEFAULT);
            } else {
                mEtPhone.setTypeface(Typeface.DEFAULT_BOLD);
            }
            String phoneNumber = mEtPhone.getPhoneNumber();
            // Checked before the password is set; setting it below fires passwordTextWatcher,
            // which checks again.
            updateSubmitState();
            // Reset on every phone edit and set again only when an 11-digit number has a non-empty
            // saved password.
            passwordFilled = false;
            if (phoneNumber.length() == 11) {
                for (String account : accountMap.keySet()) {
                    if (account.equals(phoneNumber)) {
                        String password = accountMap.get(phoneNumber);
                        if (!TextUtils.isEmpty(password)) {
                            mEtPasswd.setText(password);
                            passwordFilled = true;
                        }
                    }
                }
                loadAccountInfo(phoneNumber);
            } else {
                // Any length other than 11 clears the password and the avatar, so deleting one
                // digit from a filled number wipes the password.
                mEtPasswd.setText("");
                resetAccountInfo();
            }
        }
    };

    /**
     * True only after phoneTextWatcher fills the password from accountMap. It is cleared by any
     * phone edit or when the password becomes empty, and stays true if the user types over the
     * filled password with other text.
     */
    protected boolean passwordFilled;
    TextWatcher passwordTextWatcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int j, int f, int arg3) {
            // Runs for typed input and for programmatic fills, so the submit state follows both.
            if (s.length() <= 0) {
                passwordFilled = false;
            }
            updateSubmitState();
        }

        @Override
        public void beforeTextChanged(CharSequence s, int firstPosition, int i, int j) {
        }

        @Override
        public void afterTextChanged(Editable arg0) {
        }
    };

    View.OnFocusChangeListener phoneFocusListener = new View.OnFocusChangeListener() {

        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            // Guards callbacks that arrive once the bound views have been cleared.
            if (mClearPhoneContentBtn == null) {
                return;
            }
            // The clear button shows only while the field is focused and holds non-blank text; the
            // hint is hidden while the field has focus.
            if (hasFocus && mEtPhone.getText().toString().trim().length() > 0) {
                mClearPhoneContentBtn.setVisibility(View.VISIBLE);
            } else {
                mClearPhoneContentBtn.setVisibility(View.GONE);
            }

            if (hasFocus) {
                mEtPhone.setHint("");
            } else {
                mEtPhone.setHint(getString(R.string.hint_plz_enter_phone_number));
            }
        }
    };

    View.OnFocusChangeListener passwordFocusListener = new View.OnFocusChangeListener() {

        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            // Same clear-button and hint rules as the phone field, guarded by isFinished instead
            // of a null check.
            if (isFinished()) {
                return;
            }

            if (hasFocus && mEtPasswd.getText().toString().trim().length() > 0) {
                mClearPasswordContentBtn.setVisibility(View.VISIBLE);
            } else {
                mClearPasswordContentBtn.setVisibility(View.GONE);
            }

            if (hasFocus) {
                mEtPasswd.setHint("");
            } else {
                mEtPasswd.setHint(getString(R.string.hint_plz_enter_passwd));
            }
        }
    };

}
