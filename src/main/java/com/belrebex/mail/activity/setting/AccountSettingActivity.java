/*
 * Shows the settings for one mail account: its address as the title, an auto-reply switch, and
 * entries that open server setup, image loading options and account deletion. The account must
 * come in the launching intent as a serializable extra under "Account", and the screen closes at
 * once if it is missing. Deletion goes through a confirm dialog. It removes the account from
 * MailManager and deletes its database file. If no accounts remain, it clears the mail
 * conversation record; otherwise it refreshes the account list. Then it closes.
 */
package com.belrebex.mail.activity.setting;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.sankuai.waimai.router.Router;
import com.belrebex.base.core.widget.dialog.CommonDialog;
import com.belrebex.component.widget.switchbutton.SwitchButton;
import com.belrebex.mail.Account;
import com.belrebex.mail.R;
import com.belrebex.mail.activity.MailBaseActivity;
import com.belrebex.mail.activity.setup.AccountSetting;
import com.belrebex.mail.manager.AccountSettingHelper;
import com.belrebex.mail.manager.MailManager;
import com.belrebex.router.service.PhoneRecordRefresher;

import java.util.List;

/**
 * 邮箱设置页面
 */
public class AccountSettingActivity extends MailBaseActivity {

    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.del_layout)
    LinearLayout delLayout;
    @BindView(R.id.service_setting)
    LinearLayout serviceSettingLayout;
    @BindView(R.id.bind_setting)
    LinearLayout bindSettingLayout;
    @BindView(R.id.uc_setting)
    LinearLayout ucSettingLayout;
    @BindView(R.id.replying_setting)
    LinearLayout replyingSettingLayout;
    @BindView(R.id.replying_swbt)
    SwitchButton replyingSwbt;

    private MailManager accountManager;
    private Account account;
    private CommonDialog confirmDialog;
    private AccountSettingHelper replySetting;

    /**
     * The extra key "Account" must match the key onCreate reads back, and the Account is passed as
     * a Serializable extra.
     */
    public static void start(Activity activity, Account account) {
        Intent intent = new Intent(activity, AccountSettingActivity.class);
        intent.putExtra("Account", account);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_setting);
        ButterKnife.bind(this);
        initBack();
        accountManager = MailManager.getInstance();
        // The null check comes before the cast so a missing extra closes the screen instead of
        // failing later on account.getEmail(); the return skips all further setup.
        if (getIntent().getSerializableExtra("Account") == null) {
            finish();
            return;
        }
        account = (Account) getIntent().getSerializableExtra("Account");
        // The helper is bound to this account, so every read and write below goes to this
        // account's settings.
        replySetting = new AccountSettingHelper(account);
        title.setText(account.getEmail());

        // The stored state is applied before the listener is attached, so restoring it does not
        // write the same value back through setReplyingEnabled.
        replyingSwbt.setChecked(replySetting.isReplyingEnabled());
        replyingSwbt.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // Every flip of the switch is stored at once; there is no save step.
                replySetting.setReplyingEnabled(b);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @OnClick(R.id.service_setting)
    void goServiceSetting() {
        // Reopens account setup with this account and its address; the remaining arguments are
        // passed empty or null.
        AccountSetting.start(this, account, account.getEmail(), "", null, null);
    }

    @OnClick(R.id.load_img_setting)
    void goLoadImgSetting() {
        CommonSelectActivity.start(this, account, CommonSelectActivity.LOAD_IMG_TYPE);
    }

    @OnClick(R.id.del_layout)
    void delAccount() {
        showDeleteDialog();
    }

    /**
     * Runs after the account has been deleted, so the list it reads no longer holds that account.
     * A null or empty list means the last account is gone and the stored mail conversation is
     * cleared; otherwise the remaining accounts are reloaded.
     */
    private void clearMailData() {
        List<Account> accounts = MailManager.getInstance().getAccounts();
        if (accounts == null || accounts.size() == 0) {
            Router.getService(PhoneRecordRefresher.class, "").clearMailConversation();
        } else {
            MailManager.getInstance().refreshAccounts();
        }
    }

    private void showDeleteDialog() {
        // Stops a second tap from stacking another dialog over one that is still showing.
        if (confirmDialog != null && confirmDialog.isShowing()) {
            return;
        }

        confirmDialog = new CommonDialog(this, new CommonDialog.OnConfirmListener() {
            @Override
            public void onConfirm() {
                // Order matters: the account must be out of MailManager before clearMailData
                // checks whether any accounts remain. The screen is then finished because the
                // account it shows no longer exists.
                accountManager.deleteAccount(account);
                account.delDBFile(AccountSettingActivity.this);
                clearMailData();
                finish();
                confirmDialog.dismiss();
            }
        });
        confirmDialog.setConfirmText(getString(R.string.mail_del_account_confirm));
        confirmDialog.setCancelText(getString(R.string.mail_del_account_cancel));
        // No title; only the description text is shown.
        confirmDialog.setTitleAndDesc("", getString(R.string.mail_del_account_dialog));
        confirmDialog.show();
    }
}
