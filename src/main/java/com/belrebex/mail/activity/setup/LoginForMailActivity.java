/*
 * Runs the mail sign-in screen: it collects an address and password, suggests completions, offers
 * to link the address to the user's organisations, and then adds the account. Typing in the
 * address field rebuilds the suggestion list and the organisation checkboxes, and every edit
 * re-checks whether the login button may be enabled. Submitting first asks for the server settings
 * of the address, then adds the account with whatever settings came back. If the account is added,
 * the checked organisations are bound and the screen leaves for a compose, folder or account
 * screen. If adding fails, the screen shows an error and opens the manual account settings screen.
 */
package com.belrebex.mail.activity.setup;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.internal.DebouncingOnClickListener;

import com.belrebex.base.core.exception.NetworkConnectionException;
import com.belrebex.base.core.util.AppUtils;
import com.belrebex.base.core.util.DataCallback2;
import com.belrebex.base.core.util.PreferenceHelper;
import com.belrebex.base.core.util.RxSchedulers;
import com.belrebex.base.core.widget.CustomizedButton;
import com.belrebex.base.core.widget.TitleTopBar;
import com.belrebex.base.core.widget.dialog.CommonDialog;
import com.belrebex.base.qoffice.analytics.Analytics;
import com.belrebex.base.qoffice.event.AnalyticsEvents;
import com.belrebex.mail.Account;
import com.belrebex.mail.R;
import com.belrebex.mail.activity.MailBaseActivity;
import com.belrebex.mail.activity.detail.MailWriteActivity;
import com.belrebex.mail.activity.setup.adapter.EditTextDropAdapter;
import com.belrebex.mail.util.MailUtil;
import com.belrebex.mail.validator.EmailValidator;
import com.belrebex.mail.manager.MailManager;
import com.belrebex.mail.vo.MailConfigResult;
import com.belrebex.router.model.IOrganizationVo;
import com.belrebex.router.service.ActivityStarter;
import com.belrebex.router.service.ContactService;
import com.sankuai.waimai.router.Router;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LoginForMailActivity extends MailBaseActivity {

    @BindView(R.id.clear_btn)
    ImageView clearBtn;
    @BindView(R.id.username_et)
    EditText usernameEt;
    @BindView(R.id.password_et)
    EditText passwordEt;
    @BindView(R.id.drop_list)
    ListView dropList;
    @BindView(R.id.clear_password_btn)
    ImageView clearPasswordBtn;
    @BindView(R.id.rootLayout)
    RelativeLayout rootLayout;
    @BindView(R.id.ib_submit)
    CustomizedButton loginBtn;
    @BindView(R.id.bind_iv)
    ImageView bind_iv;

    @BindView(R.id.bind_layout)
    LinearLayout bindLayout;
    @BindView(R.id.bind_cb)
    CheckBox bindCb;
    @BindView(R.id.org_name_tv)
    TextView orgNameTv;
    @BindView(R.id.title)
    TitleTopBar titleTopBar;

    private EditTextDropAdapter dropAdapter;
    /**
     * Starts empty and is only the list handed to the drop-down adapter when it is built; later
     * suggestions reach the adapter through setItems.
     */
    private ArrayList<String> dropCandidates = new ArrayList<>();
    private MailManager accountManager;
    /**
     * Read from the launching intent and left at -1 when no value was supplied; navigateAfterLogin
     * treats 4 as a file to attach and 1 as a request to return RESULT_OK.
     */
    private int loginType;
    private ArrayList<String> toUsers;

    private CommonDialog errorDialog;
    String helpUrl;
    String errorMessage;

    /**
     * Holds the addresses reported by getBindAddresses after those that already have a local
     * account are dropped, and is what the bind icon shows in the drop-down.
     */
    private List<String> bindAddresses = new ArrayList<>();
    /**
     * Keyed by the CheckBox instance, so toggling a box adds or removes only its own organisation;
     * it is replaced with a new map on every showBindOrgs call.
     */
    private Map<CheckBox, IOrganizationVo> checkedOrgs = new HashMap<>();

    private String fileName;

    private String filePath;

    /**
     * Defaults to true so that a login without this extra still opens the mailbox afterwards.
     */
    private boolean goToFolder = true;

    public static void startWithUsers(Context context, List<String> users) {

        Intent intent = new Intent(context, LoginForMailActivity.class);
        // The recipients are copied into an ArrayList because the intent extra must be an
        // ArrayList; after login they send the user straight to the compose screen.
        intent.putStringArrayListExtra("toUserList", new ArrayList<String>(users));
        context.startActivity(intent);
    }

    public static void startWithAddress(Context context, String userName, int loginType) {

        Intent intent = new Intent(context, LoginForMailActivity.class);
        intent.putExtra("address", userName);
        intent.putExtra("loginType", loginType);
        context.startActivity(intent);
    }

    public static void startWithFile(Context context, String fileName, String file) {

        Intent intent = new Intent(context, LoginForMailActivity.class);
        // Login type 4 makes navigateAfterLogin open the compose screen with this file attached
        // instead of the mailbox.
        intent.putExtra("loginType", 4);
        intent.putExtra("fileName", fileName);
        intent.putExtra("filePath", file);
        context.startActivity(intent);
    }

    public static void launch(Context context, boolean isMailExist, boolean goToFolder) {
        Intent intent = null;
        if (isMailExist) {
            // Without stored preferences nothing can be shown, so the caller is finished; this
            // cast means the context must be an Activity on this path.
            if(PreferenceHelper.getInstance().getPrefs() == null){
                ((Activity)context).finish();
                return;
            }
            List<Account> accounts = MailManager.getInstance().getAccounts();
            // With one account the folder list opens directly, with several the account list
            // opens, and only with none does the login screen open.
            if (accounts.size() == 1) {
                FolderListActivity.start(context, accounts.get(0), true);
                return;
            } else if (accounts.size() > 1) {
                AccountList.start(context);
                return;
            } else {
                 intent = new Intent(context, LoginForMailActivity.class);
                intent.putExtra("goToFolder", goToFolder);
            }
        } else {
            intent = new Intent(context, LoginForMailActivity.class);
            intent.putExtra("goToFolder", goToFolder);
        }
        context.startActivity(intent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_for_mail_activity);
        ButterKnife.bind(this);
        accountManager = MailManager.getInstance();
        loginType = getIntent().getIntExtra("loginType", -1);
        toUsers = getIntent().getStringArrayListExtra("toUserList");
        goToFolder = getIntent().getBooleanExtra("goToFolder", true);
        String userName = getIntent().getStringExtra("address");
        fileName = getIntent().getStringExtra("fileName");
        filePath = getIntent().getStringExtra("filePath");
        // The prefilled address is written through fillUsername so that no suggestion list or
        // password reset is triggered, and the clear button still becomes visible.
        if (!TextUtils.isEmpty(userName)) {
            fillUsername(usernameEt, userName);
        }
        // Runs after the extras are read because the bound-address callback may overwrite the
        // username field with the first bindable address.
        bindListeners();
    }

    private void bindListeners() {
        usernameEt.addTextChangedListener(usernameWatcher);
        passwordEt.addTextChangedListener(passwordWatcher);

        rootLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Touching outside the fields moves focus to the password field and hides the
                // suggestions; returning false lets the touch reach the rest of the layout.
                passwordEt.setFocusable(true);
                passwordEt.setFocusableInTouchMode(true);
                passwordEt.requestFocus();
                dropList.setVisibility(View.GONE);
                return false;
            }
        });

        // 键盘事件监听
        passwordEt.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

                // The keyboard's Done action submits directly, without looking at whether the
                // login button is currently enabled.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    fetchMailConfig();
                }
                return false;
            }
        });

        // 设置dropList点击事件
        dropAdapter = new EditTextDropAdapter(this, dropCandidates);
        dropList.setAdapter(dropAdapter);
        dropList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A picked suggestion replaces the address without firing the username watcher, so
                // the organisation rows are rebuilt here for the chosen address.
                dropList.setVisibility(View.GONE);
                EditTextDropAdapter adapter = (EditTextDropAdapter) parent.getAdapter();
                if (adapter != null) {
                    String account = adapter.getAddress(position);
                    fillUsername(usernameEt, account);
                    showBindOrgs(account);
                }
                updateLoginButton();
            }
        });


        accountManager.getBindAddresses(new DataCallback2<List<String>>(this) {


            @Override
            public void onDataSuccess(List<String> addresses) {
                handleAddresses(addresses);
            }

            private void handleAddresses(List<String> addresses) {
                // Addresses that already have a local account are removed, so the first remaining
                // one becomes the prefilled address.
                bindAddresses = filterUnbound(addresses);
                // 显示图标提示可绑定
                if (addresses != null && addresses.size() > 0) {
                    // The bind icon opens the list of other addresses, so it is hidden when only
                    // one address was returned.
                    if (addresses.size() == 1) {
                        bind_iv.setVisibility(View.GONE);
                    } else {
                        bind_iv.setVisibility(View.VISIBLE);
                    }
                    String address = bindAddresses.get(0);
                    fillUsername(usernameEt, address);
                    showBindOrgs(address);
                } else {
                    bind_iv.setVisibility(View.GONE);
                    // With no bindable address the organisation rows are still built, matched
                    // against an empty input.
                    showBindOrgs("");
                }
            }
        });

        updateLoginButton();

        // The help icon stays visible only in the standard and custom editions.
        if (!AppUtils.isStandardEdition() && !AppUtils.isCustomEdition()) {
            titleTopBar.getHelpIv().setVisibility(View.GONE);
        }
    }

    /**
     * Despite its name this keeps only addresses with no local account: it collects the ones
     * accountManager already knows and removes them from the list it was given, then returns that
     * same list. For example, [a, b] where a is already logged in returns [b].
     */
    private List<String> filterUnbound(List<String> addresses) {
        List<String> bound = new ArrayList<>();
        for (String address : addresses) {
            if (accountManager.getAccountByAddress(address) != null) {
                bound.add(address);
            }
        }

        addresses.removeAll(bound);

        return addresses;
    }

    private void fillUsername(EditText editText, String inputString) {
        // The watcher is detached while the text is set so that a programmatic fill does not
        // rebuild suggestions, clear the password or redraw the organisation rows; it is always
        // detached from usernameEt whichever field is passed.
        usernameEt.removeTextChangedListener(usernameWatcher);
        editText.setText(inputString);
        // Places the cursor after the inserted text.
        editText.setSelection(inputString.length());
        usernameEt.addTextChangedListener(usernameWatcher);
        clearBtn.setVisibility(View.VISIBLE);
    }

    /**
     * 已输入的邮件输入框内容构造自动补全列表
     */
    private ArrayList<String> buildDomainSuggestions(String input) {
        final ArrayList<String> subOptions = new ArrayList<String>();
        String[] predefinedDomains = getResources().getStringArray(R.array.auto_complete_domin);
        // Each predefined entry is appended straight after the local part and matched against "@"
        // plus the typed suffix, so entries are expected to carry their own "@". String.split
        // drops trailing empty parts, so "gmailtest@" yields one segment, while "gmailtest@g"
        // yields two and keeps only the entries containing "@g".
        if (input.contains("@")) {
            String[] segments = input.split("@");

            if (segments.length == 1) {
                // input = "gmailtest@"
                for (int i = 0; i < predefinedDomains.length; i++) {
                    subOptions.add(segments[0] + predefinedDomains[i]);
                }
            } else if (segments.length > 1) {
                // input = "gmailtest@g"
                for (String domain : predefinedDomains) {
                    if (domain.contains("@" + segments[1])) {
                        subOptions.add(segments[0] + domain);
                    }
                }
            }
        } else {
            // With no "@" typed yet, every predefined entry is offered after the whole input.
            for (int i = 0; i < predefinedDomains.length; i++) {
                subOptions.add(input + predefinedDomains[i]);
            }
        }
        return subOptions;
    }

    private void showBindOrgs(String inputString) {
        // Rows and the checked map are reset on every call, so selections made for the previous
        // address are dropped unless a checkbox keeps its checked state.
        bindLayout.removeAllViews();
        checkedOrgs = new HashMap<>();
        ContactService service = Router.getService(ContactService.class, "");
        List<IOrganizationVo> orgs = service.getMyOrgInfo();
        // A single organisation reuses the fixed checkbox and label in the layout and tracks
        // unchecking with analytics. Two or more organisations each get an inflated row, and the
        // fixed checkbox is hidden.
        if (orgs.size() == 1) {
            orgNameTv.setText(R.string.mail_sync_information);
            orgNameTv.setLines(1);
            bindCb.setVisibility(View.VISIBLE);
            bindOrgCheckbox(orgs.get(0), inputString, bindCb, orgNameTv, true);
        } else {
            orgNameTv.setText(R.string.mail_sync_information_tip);
            orgNameTv.setMaxLines(2);
            bindCb.setVisibility(View.GONE);
            for (IOrganizationVo org : orgs) {
                View layout = LayoutInflater.from(this).inflate(R.layout.login_bind_org_item, null);
                final CheckBox checkBox = layout.findViewById(R.id.bind_cb);
                final TextView nameTv = layout.findViewById(R.id.org_name_tv);
                nameTv.setText(org.getName());
                bindOrgCheckbox(org, inputString, checkBox, nameTv, false);

                bindLayout.addView(layout);
            }
        }
    }

    /**
     * When the organisation's own mail address equals the input, the box is greyed out and not
     * recorded, so that organisation is never sent for binding. Otherwise a box that is already
     * checked is recorded straight away, because the new listener only sees later changes.
     */
    private void bindOrgCheckbox(IOrganizationVo org, String inputString, final CheckBox checkBox, final TextView nameTv, boolean isMain) {
        checkBox.setOnCheckedChangeListener(new OrgCheckListener(checkBox, org, isMain));
        if (isOrgEmailBound(org.getId(), inputString)) {
            checkBox.setEnabled(false);
            checkBox.setBackgroundResource(R.drawable.checkbox_cant_cancle);
            nameTv.setTextColor(getResources().getColor(R.color.c_gray4));
        } else {
            checkBox.setEnabled(true);
            checkBox.setBackgroundResource(R.drawable.login_remember_passwd_bg);
            if (checkBox.isChecked()) {
                checkedOrgs.put(checkBox, org);
            }
            // Tapping the name toggles the box, which reaches checkedOrgs through
            // OrgCheckListener.
            nameTv.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    checkBox.setChecked(!checkBox.isChecked());
                }
            });
        }
    }

    /**
     * Keeps checkedOrgs in step with one checkbox. When trackEvent is set, unchecking also records
     * the cancel-sync analytics event, and showBindOrgs sets it only for the single-organisation
     * layout.
     */
    class OrgCheckListener implements CompoundButton.OnCheckedChangeListener {

        private CheckBox checkBox;
        private IOrganizationVo org;
        private boolean trackEvent;

        OrgCheckListener(CheckBox checkBox, IOrganizationVo org, boolean trackEvent) {
            this.checkBox = checkBox;
            this.org = org;
            this.trackEvent = trackEvent;
        }

        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            if (isChecked) {
                checkedOrgs.put(checkBox, org);
            } else {
                checkedOrgs.remove(checkBox);
                if (trackEvent) {
                    Analytics.onEvent(AnalyticsEvents.CANCEL_ORG_MAIL_SYNC);
                }
            }
        }
    }

    private TextWatcher passwordWatcher = new TextWatcher() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // The clear-password button is shown only while there is text to clear.
            if (TextUtils.isEmpty(s)) {
                clearPasswordBtn.setVisibility(View.GONE);
            } else {
                clearPasswordBtn.setVisibility(View.VISIBLE);
            }
            updateLoginButton();
        }
    };

    private TextWatcher usernameWatcher = new TextWatcher() {
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // A non-empty address shows completions for what was typed. An emptied address also
            // clears the password, which runs passwordWatcher and so disables login.
            if (!TextUtils.isEmpty(s)) {
                clearBtn.setVisibility(View.VISIBLE);
                ArrayList<String> addrList = buildDomainSuggestions(s.toString());
                dropAdapter.setItems(addrList);
                dropList.setVisibility(View.VISIBLE);
            } else {
                passwordEt.setText("");
                bindLayout.removeAllViews();
                clearBtn.setVisibility(View.GONE);
                dropList.setVisibility(View.GONE);
            }
            // Runs for empty input too, so the organisation rows removed just above are rebuilt
            // against an empty address.
            showBindOrgs(s.toString());
            updateLoginButton();
        }
    };

    /**
     * Login stays disabled until the address passes EmailValidator and the password is non-empty;
     * every text change and suggestion pick calls this.
     */
    private void updateLoginButton() {
        String userName = usernameEt.getText().toString();
        String password = passwordEt.getText().toString();
        if (EmailValidator.isValidEmail(userName) && !TextUtils.isEmpty(password)) {
            loginBtn.setEnabled(true);
        } else {
            loginBtn.setEnabled(false);
        }
    }

    /**
     * 判断机构邮箱是否与输入的邮箱相同
     */
    private boolean isOrgEmailBound(long oid, String inputEmail) {
        ContactService service = Router.getService(ContactService.class, "");
        String oEmail = service.getMyOrgEmail(oid);
        // An organisation without a mail address never counts as bound. Otherwise the comparison
        // is exact and case-sensitive against the typed input.
        if (TextUtils.isEmpty(oEmail)) {
            return false;
        } else {
            return oEmail.equals(inputEmail);
        }
    }

    private void fetchMailConfig() {
        // The address is lowercased before lookup, so an address that differs only in case from an
        // existing account is refused here.
        Account account = accountManager.getAccountByAddress(usernameEt.getText().toString().toLowerCase());
        if (account != null) {
            showToast(R.string.mail_have_login);
            return;
        }
        showLoading(getString(R.string.get_mail_config));

        accountManager.requestMailConfig(usernameEt.getText().toString().toLowerCase())
                .compose(RxSchedulers.ioThread())
                .subscribeWith(new Observer<MailConfigResult>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(MailConfigResult result) {
                        handleMailConfig(result);
                    }

                    private void handleMailConfig(MailConfigResult result) {
                        hideProgress();
                        login(result);
                    }

                    @Override
                    public void onError(Throwable t) {
                        hideProgress();
                        if (t instanceof NetworkConnectionException) {
                            showToast(R.string.mail_net_work_error);
                        } else {
                            login(null);
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }

    private void login(final MailConfigResult result) {
        showLoading(getString(R.string.mail_login));
        // The address is lowercased as in fetchMailConfig, and the server configuration, which may
        // be null, is handed to the account manager.
        accountManager.addAccount(usernameEt.getText().toString().toLowerCase(), passwordEt.getText().toString(), 1, this, result, new DataCallback2<Void>(this) {
            @Override
            public void onDataSuccess(Void aVoid) {
                hideProgress();
                submitOrgBinding();
            }

            @Override
            public void onException(int errorCode, String errorMsg) {
                // isDestroyed only exists from API 17, so older devices fall back to isFinishing;
                // either way no dialog or navigation is attempted on a closed screen.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                    if (isDestroyed()) {
                        return;
                    }
                } else {
                    if (isFinishing()) {
                        return;
                    }
                }
                hideProgress();
                showLoginError(errorCode);
                // 跳转到账号设置页面
                AccountSetting.start(LoginForMailActivity.this, null, usernameEt.getText().toString(), passwordEt.getText().toString(),
                        result == null ? null : result.getMailConfig(), getCheckedOrgIds());
            }
        });
    }

    /**
     * The ids come out in HashMap order, not in on-screen order.
     */
    private ArrayList<Long> getCheckedOrgIds() {
        ArrayList<Long> orgIds = new ArrayList<>();
        Collection<IOrganizationVo> orgs = checkedOrgs.values();
        for (IOrganizationVo org : orgs) {
            orgIds.add(org.getId());
        }
        return orgIds;
    }

    /**
     * 登录成功后绑定选择的机构邮箱
     */
    private void submitOrgBinding() {
        ArrayList<Long> orgIds = getCheckedOrgIds();

        // The binding request is subscribed to and both outcomes are ignored; navigation below
        // runs at once without waiting for it to finish.
        accountManager.bindOrgs(orgIds, usernameEt.getText().toString())
                .compose(RxSchedulers.mainThread())
                .subscribe(new io.reactivex.observers.DisposableCompletableObserver() {
                    @Override
                    public void onComplete() {
                    }

                    @Override
                    public void onError(Throwable throwable) {
                    }
                });

        navigateAfterLogin();
    }

    private void navigateAfterLogin() {
        // Checks run in order: a shared file, then preset recipients, then a result for the caller
        // when loginType is 1, and finally the mailbox when goToFolder is set. The screen finishes
        // in every case.
        if (loginType == 4) {
            // The path is passed before the name, matching the parameter order of
            // MailWriteActivity.startWithFile.
            MailWriteActivity.startWithFile(this, filePath, fileName);
        } else {
            // 如果是从"写邮件"弹出的登录页面,进入邮箱后,直接进入"写邮件"界面
            if (toUsers != null && toUsers.size() > 0) {
                MailWriteActivity.startWithUsers(this, toUsers);
            } else {
                if (loginType == 1) {
                    setResult(Activity.RESULT_OK);
                } else if (goToFolder) {
                    List<Account> accounts = MailManager.getInstance().getAccounts();
                    // Opens the folders of the only account, or the account list when there are
                    // several.
                    if (accounts.size() == 1) {
                        FolderListActivity.start(this, accounts.get(0), true);
                    } else if (accounts.size() > 1) {
                        AccountList.start(this);
                    }
                }
            }
        }

        finish();
    }

    @Override
    @OnClick({R.id.bind_cb, R.id.ib_submit, R.id.clear_btn, R.id.org_name_tv, R.id.back, R.id.help_iv, R.id.clear_password_btn, R.id.bind_iv})
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.back) {
            finish();
        } else if (id == R.id.bind_iv) {
            // The bind icon toggles the drop-down; when it opens, it lists the bindable addresses
            // narrowed by the current text.
            if (dropList.getVisibility() == View.VISIBLE) {
                dropList.setVisibility(View.GONE);
            } else {
                dropAdapter.setItems(new ArrayList<String>(bindAddresses));
                dropAdapter.setFilter(usernameEt.getText().toString());
                dropList.setVisibility(View.VISIBLE);
            }
        } else if (id == R.id.clear_btn) {
            // Clearing the address goes through usernameWatcher, so the password and suggestions
            // are cleared as well.
            usernameEt.setText("");
        } else if (id == R.id.clear_password_btn) {
            passwordEt.setText("");
        } else if (id == R.id.ib_submit) {
            Analytics.onEvent(AnalyticsEvents.CLICK_MAIL_LOGIN);
            fetchMailConfig();
        } else if (id == R.id.bind_cb || id == R.id.org_name_tv) {
        } else if (id == R.id.help_iv) {
            // Opens the mail help page titled with the chat_mail string.
            ActivityStarter starter = Router.getService(ActivityStarter.class, "");
            starter.startActivity(this,
                    "https://statics.mailhelp.example/cdn/htmls/help/email.html", getString(R.string.chat_mail));
        }
    }


    private void showLoginError(int errorCode) {
        String address = usernameEt.getText().toString().toLowerCase();
        helpUrl = "";
        if (address.contains("")) {
            errorMessage = getString(R.string.mail_account_login_error);
            helpUrl = "https://statics.mailhelp.example/cdn/htmls/help/qqmail.html";
        } else if (address.contains("")) {
            errorMessage = getString(R.string.mail_account_login_error_for_wy);
            helpUrl = "https://statics.mailhelp.example/cdn/htmls/help/163mail.html";
        } else if (address.contains("")) {
            errorMessage = getString(R.string.mail_account_login_error_for_wy);
            helpUrl = "https://statics.mailhelp.example/cdn/htmls/help/126mail.html";
        } else {
            MailUtil.handleAccountError(this, errorCode);
            return;
        }

        // Confirming the dialog opens whichever help page was chosen above.
        errorDialog = new CommonDialog(this, new CommonDialog.OnConfirmListener() {
            @Override
            public void onConfirm() {
                ActivityStarter starter = Router.getService(ActivityStarter.class, "");
                starter.startActivity(LoginForMailActivity.this, helpUrl);
            }
        });

        errorDialog.setConfirmText(getString(R.string.mail_account_login_error_ok));
        errorDialog.setTitleAndDesc("", errorMessage);
        errorDialog.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);

        // Only a successful result for request 10002 continues to the normal post-login
        // navigation.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 10002:
                    navigateAfterLogin();
                    break;
            }
        }
    }
}
