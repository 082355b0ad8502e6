/*
 * Serves as the entry screen for mail settings. It lists the accounts from MailManager through
 * AddressAdapter and routes the adapter's callbacks to the matching detail screens. The adapter is
 * rebuilt in every onResume, so accounts added or deleted on other screens appear when the user
 * comes back. A new account can be added only while MailManager allows it; otherwise a toast shows
 * the maximum count.
 */
package com.belrebex.mail.activity.setting;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belrebex.base.core.widget.swipeback.SwipeBackActivity;
import com.belrebex.mail.Account;
import com.belrebex.mail.R;
import com.belrebex.mail.activity.setting.adapter.AddressAdapter;
import com.belrebex.mail.activity.setup.LoginForMailActivity;
import com.belrebex.mail.manager.MailManager;

/**
 * 邮箱设置页面
 */
public class MailSetting extends SwipeBackActivity implements AddressAdapter.Callback {

    @BindView(R.id.address_list_view)
    ListView addressListView;
    @BindView(R.id.title)
    TextView title;

    private AddressAdapter addressAdapter;
    private MailManager accountManager;

    public static void start(Context context) {
        Intent intent = new Intent(context, MailSetting.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mail_setting);
        ButterKnife.bind(this);
        initBack();
        accountManager = MailManager.getInstance();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The adapter is rebuilt from the current account list each time the screen resumes,
        // picking up changes such as a deletion in AccountSettingActivity.
        addressAdapter = new AddressAdapter(this, this, MailManager.getInstance().getAccounts());
        addressListView.setAdapter(addressAdapter);
    }

    @Override
    public void onAccountClick(Account account) {
        AccountSettingActivity.start(this, account);
    }

    @Override
    public void onAddAccount() {
        // Adding an account is gated by MailManager's limit; when the limit is reached the login
        // screen is not opened.
        if (accountManager.canAddAccount()) {
            LoginForMailActivity.launch(this, false, false);
        } else {
            // The maximum account count is formatted into the message.
            Toast.makeText(this, getString(R.string.mail_max_count, accountManager.getMaxAccountCount()), Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onSignatureSetting() {
        SignatureSetting.start(this);
    }

    @Override
    public void onBindOrgSetting() {
        BindOrgSelectActivity.start(this);
    }

    @Override
    public void onUpdateTimeSetting() {
        // No account is passed because the update interval is global; CommonSelectActivity does
        // not build a helper for this type.
        CommonSelectActivity.start(this, null, CommonSelectActivity.UPDATA_TIME_TYPE);
    }
}
