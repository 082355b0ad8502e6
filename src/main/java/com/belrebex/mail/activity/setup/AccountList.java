/*
 * Lists the emails of all accounts from MailManager. Tapping one opens FolderListActivity for that
 * account. The list is rebuilt in every onResume, so accounts added or removed elsewhere show up
 * on return.
 */
package com.belrebex.mail.activity.setup;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.belrebex.mail.Account;
import com.belrebex.mail.R;
import com.belrebex.mail.activity.MailBaseActivity;
import com.belrebex.mail.manager.MailManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 本机有几个邮箱账号时先列出它们，点一个进入它的文件夹
 */
public class AccountList extends MailBaseActivity {

    private List<Account> accounts;

    public static void start(Context context) {
        context.startActivity(new Intent(context, AccountList.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mail_account_list);
        initBack();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The accounts field is replaced here, and the click listener reads it when tapped.
        accounts = MailManager.getInstance().getAccounts();
        List<String> emails = new ArrayList<>();
        for (Account account : accounts) {
            emails.add(account.getEmail());
        }
        ListView list = findViewById(R.id.account_list);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, emails));
        // The emails were built from accounts in the same order, so a row's position indexes
        // straight into accounts.
        list.setOnItemClickListener((parent, view, position, id) -> FolderListActivity.start(this, accounts.get(position), true));
    }
}
