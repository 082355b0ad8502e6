/*
 * Lets the user enter or edit a mail account's server settings, checks them against the incoming
 * and outgoing servers, and saves the result. onCreate chooses a mode from the launch intent. With
 * no Account extra it builds two tabbed MailSettingFragments, one of type 2 and one of type 1, for
 * a new address; otherwise it shows one fragment for the existing account. The right-hand button
 * reads the Account from the visible fragment and runs the incoming check on a background task;
 * only if that succeeds does checkSmtpLogin run the outgoing check. Whether the outgoing check
 * succeeds or fails, it ends in finishWithResult, which returns RESULT_OK to the caller.
 */
package com.belrebex.mail.activity.setup;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belrebex.base.core.AppBaseActivity;
import com.belrebex.base.core.util.AppUtils;
import com.belrebex.base.core.util.RxSchedulers;
import com.belrebex.base.core.widget.designtablayout.TabLayout;
import com.belrebex.component.task.callback.TaskCallback;
import com.belrebex.mail.Account;
import com.belrebex.mail.R;
import com.belrebex.mail.activity.MailBaseActivity;
import com.belrebex.mail.activity.setup.adapter.MailTabLaoutPagerAdapter;
import com.belrebex.mail.activity.setup.fragment.MailSettingFragment;
import com.belrebex.mail.manager.MailManager;
import com.belrebex.mail.vo.MailConfig;

import java.util.ArrayList;

public class AccountSetting extends MailBaseActivity implements ViewPager.OnPageChangeListener,
        AppBaseActivity.LoginStateListener, MailSettingFragment
                .SettingChangeListener {

    private TabLayout tabLayout;
    private MailTabLaoutPagerAdapter pagerAdapter;
    private ViewPager viewPager;
    /**
     * Index of the selected tab, kept current by onPageSelected. It is read only when accountType
     * is 3, to pick which fragment's Account gets checked.
     */
    private int currentPage = 0;
    private String address, password, uuid;
    private MailManager mailManager;
    /**
     * Stays -1 when an existing account's store URI contains neither "pop3" nor "imap". In that
     * case neither protocol-switch guard in getConfing can fire.
     */
    private int accountType = -1;  // 1 pop3, 2 imap, 3 new account
    private Account account;
    private MailSettingFragment settingFragment;
    /**
     * Only the first start overload supplies these ids. They are bound only for new accounts,
     * after the incoming check passes.
     */
    private ArrayList<Long> bindOrgIds;
    @BindView(R.id.back)
    View back;
    @BindView(R.id.content_Layout)
    LinearLayout contentLayout;
    @BindView(R.id.tab_content)
    LinearLayout tabContent;
    @BindView(R.id.right)
    TextView btnRight;
    private MailConfig mailConfig;
    /**
     * Built only in new-account mode. Index 0 is the type 2 fragment and index 1 is the type 1
     * fragment, matching the ViewPager positions.
     */
    private ArrayList<MailSettingFragment> fragments;


    /**
     * The mode depends only on whether account is null. A non-null account makes onCreate take the
     * address and password from the account and ignore the address and passWord extras. Both
     * overloads use request code 10002, so the caller tells the result apart by that code.
     */
    public static void start(Activity activity, Account account, String address, String passWord,
                             MailConfig mailConfig, ArrayList<Long> bindOrgIds) {
        Intent intent = new Intent(activity, AccountSetting.class);
        intent.putExtra("address", address);
        intent.putExtra("passWord", passWord);
        intent.putExtra("Account", account);
        intent.putExtra("bindOrgIds", bindOrgIds);
        intent.putExtra("mailConfig", mailConfig);
        activity.startActivityForResult(intent, 10002);
    }

    /**
     * Opens the editor for an existing account. No bindOrgIds or mailConfig are passed, so both
     * stay null in onCreate.
     */
    public static void start(Activity activity, Account account) {
        Intent intent = new Intent(activity, AccountSetting.class);
        intent.putExtra("Account", account);
        activity.startActivityForResult(intent, 10002);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.account_setup_incoming);
        ButterKnife.bind(this);
        initBack();

        mailManager = MailManager.getInstance();
        Intent intent = getIntent();
        // Null when launched through the two-argument start; bindOrgs treats null as nothing to
        // bind.
        bindOrgIds = (ArrayList<Long>) intent.getSerializableExtra("bindOrgIds");
        mailConfig = (MailConfig) intent.getSerializableExtra("mailConfig");

        if (intent.getSerializableExtra("Account") == null) { // 新建邮箱
            accountType = 3;
            address = intent.getStringExtra("address");
            password = intent.getStringExtra("passWord");
            setupTabs();
        } else { // 本机存在
            Account existingAccount = (Account) intent.getSerializableExtra("Account");

            // "pop3" is tested before "imap", so a URI containing both is classed as 1.
            String storeUri = existingAccount.getStoreUri().toLowerCase();
            if (storeUri.contains("pop3")) {
                accountType = 1;
            } else if (storeUri.contains("imap")) {
                accountType = 2;
            }
            // Kept so that getConfing can put this identifier onto the Account the fragment
            // rebuilds.
            uuid = existingAccount.getUuid();
            address = existingAccount.getEmail();
            // the password is the part of the store URI after the second ':' and before '@'
            password = existingAccount.getStoreUri().split(":")[2].split("@")[0];

            showAccountFragment(existingAccount);
        }
    }


    /**
     * Swaps the visible container from the single-fragment layout to the tabs. A given mailConfig
     * goes only to the fragment whose protocol matches its incoming string. For example, an
     * incoming value containing "imap" gives the config to the type 2 fragment and null to the
     * type 1 fragment.
     */
    private void setupTabs() {
        tabContent.setVisibility(View.VISIBLE);
        contentLayout.setVisibility(View.GONE);

        fragments = new ArrayList<>();

        if (mailConfig == null) {
            fragments.add(MailSettingFragment.newInstance(address, password, 2, null, null, this));
            fragments.add(MailSettingFragment.newInstance(address, password, 1, null, null, this));
        } else {
            boolean isImap = mailConfig.getIncoming().contains("imap");
            fragments.add(MailSettingFragment.newInstance(address, password, 2, null, isImap ? mailConfig
                    : null, this));
            fragments.add(MailSettingFragment.newInstance(address, password, 1, null, !isImap ? mailConfig
                    : null, this));
        }

        pagerAdapter = new MailTabLaoutPagerAdapter(this, getSupportFragmentManager(), fragments,
                R.array.mail_setting_port);
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        viewPager.setAdapter(pagerAdapter);
        // Without this listener currentPage would stay 0, and getConfing would always check the
        // first tab.
        viewPager.addOnPageChangeListener(this);

        tabLayout = findViewById(R.id.tab_layout);
        tabLayout.setupWithViewPager(viewPager);
    }

    /**
     * The fragment type comes from the store URI: 2 if it contains "imap", otherwise 1. replace,
     * rather than add, leaves exactly one fragment in R.id.content.
     */
    private void showAccountFragment(Account refreshAccount) {
        tabContent.setVisibility(View.GONE);
        contentLayout.setVisibility(View.VISIBLE);
        FragmentManager fragmentManager = getSupportFragmentManager();
        settingFragment = MailSettingFragment.newInstance(address, password, refreshAccount.getStoreUri()
                .toLowerCase().contains("imap") ? 2 : 1, refreshAccount, null, this);
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.replace(R.id.content, settingFragment);
        transaction.commit();
    }

    /**
     * Does nothing but show a toast when the network is down. An existing account may not change
     * protocol. For example, an IMAP account (type 2) whose edited URI now contains "pop" shows
     * mail_can_not_change with "IMAP" and "POP3" and stops before any server check.
     */
    @OnClick(R.id.right)
    void getConfing() {
        if (!AppUtils.isNetworkAvailable()) {
            showToast(R.string.mail_net_work_error);
            return;
        }

        if (accountType == 3) {
            account = fragments.get(currentPage).getAccount();
        } else {
            account = settingFragment.getAccount();
        }
        String storeUri = account.getStoreUri().toLowerCase();
        if (storeUri.contains("pop") && accountType == 2) {
            showMessage(getString(R.string.mail_can_not_change, "IMAP", "POP3"));
            return;
        } else if (storeUri.contains("imap") && accountType == 1) {
            showMessage(getString(R.string.mail_can_not_change, "POP3", "IMAP"));
            return;
        }

        // uuid is set only in existing-account mode, so a new account keeps whatever identifier
        // the fragment gave it.
        if (!TextUtils.isEmpty(uuid)) {
            account.setUuid(uuid);
        }

        // Both the incoming and outgoing tasks use the name "login", so onLoginCancel cancels
        // whichever one is running.
        runTask("login", "login", new TaskCallback<Void>() {

            @Override
            public void onPreExecute() {
                showToast(getString(R.string.mail_config_checking));
                showProgressDialog(AccountSetting.this);
            }

            @Override
            public void onFinish() {
                hideProgressDialog();
            }

            @Override
            public Void doInBackground() throws Exception {
                // If checkIncoming throws, bindOrgs is skipped.
                mailManager.checkIncoming(account);
                if (accountType == 3) {
                    // Binding is asynchronous and its outcome is ignored, so a failed binding does
                    // not stop the outgoing check.
                    bindOrgs();
                }

                return super.doInBackground();
            }

            @Override
            public void onSuccess(Void result) {
                super.onSuccess(result);
                // The outgoing check starts only after the incoming one succeeds.
                checkSmtpLogin();
            }

            @Override
            public void onError(Throwable e) {
                // The activity stays open after deleting the account's database file, so the user
                // can correct the settings and try again.
                account.delDBFile(AccountSetting.this);
                showToast(R.string.mail_setting_error);
            }

            @Override
            public void onCancelled() {
                super.onCancelled();
            }
        });
    }

    /**
     * Both outcomes save the account and finish. A failed SMTP login only records haveLoginSMTP as
     * false, so the account is still kept with its verified incoming settings.
     */
    private void checkSmtpLogin() {
        runTask("login", "login", new TaskCallback<Void>() {

            @Override
            public void onPreExecute() {
                showToast(getString(R.string.mail_config_checking));
                showProgressDialog(AccountSetting.this);
            }

            @Override
            public void onFinish() {
                hideProgressDialog();
            }

            @Override
            public Void doInBackground() throws Exception {
                mailManager.checkOutgoing(account);
                return super.doInBackground();
            }

            @Override
            public void onSuccess(Void result) {
                super.onSuccess(result);

                showToast(R.string.mail_setting_success);
                account.setHaveLoginSMTP(true);
                // The server config is stored only when both checks pass.
                saveMailConfig(account);
                finishWithResult();
            }

            @Override
            public void onProgress(long current, long total, Object... params) {
                super.onProgress(current, total, params);

            }

            @Override
            public void onError(Throwable e) {
                showToast(R.string.mail_setting_outgoing_error);
                account.setHaveLoginSMTP(false);
                finishWithResult();
            }

            @Override
            public void onCancelled() {
                super.onCancelled();
            }
        });
    }

    /**
     * Saves the account before setting RESULT_OK.
     */
    private void finishWithResult() {
        mailManager.saveAccount(account);
        setResult(Activity.RESULT_OK);
        finish();
    }

    /**
     * Does nothing for a null or empty list. The completion and error callbacks are empty, so the
     * result of the binding is discarded.
     */
    private void bindOrgs() {
        if (bindOrgIds == null || bindOrgIds.size() == 0) {
            return;
        }

        mailManager.bindOrgs(bindOrgIds, address).compose(RxSchedulers.applyCompletableSchedulers())
                .subscribe(new io.reactivex.observers.DisposableCompletableObserver() {
            @Override
            public void onComplete() {

            }

            @Override
            public void onError(Throwable e) {

            }
        });
    }

    private void saveMailConfig(Account account) {
        mailManager.saveConfig(account.getEmail().split("@")[1] + "_" + (account.isImap() ? "imap" :
                "pop3"), account.config).compose(RxSchedulers.applyCompletableSchedulers())
                .subscribe(new io.reactivex.observers.DisposableCompletableObserver() {
            @Override
            public void onComplete() {

            }

            @Override
            public void onError(Throwable e) {

            }
        });
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Feeds currentPage, which getConfing reads.
        currentPage = position;
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * Because super is not called, no fragment state is written to the bundle either; after the
     * activity is recreated, onCreate rebuilds its fragments from the intent extras.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // instance state is intentionally not saved
    }

    @Override
    public void onLoginCancel() {
        // Both tasks share the name "login", so this stops whichever check is running.
        cancelTask("login");
    }

    /**
     * The fragments call this as their fields change, so the button can be pressed only when the
     * fragment reports complete input; its text colour shows that state.
     */
    @Override
    public void onSettingChanged(boolean enable) {
        if (enable) {
            btnRight.setClickable(true);
            btnRight.setTextColor(getResources().getColor(R.color.s_text_main_color));
        } else {
            btnRight.setClickable(false);
            btnRight.setTextColor(getResources().getColor(R.color.c_gray4));
        }
    }
}
