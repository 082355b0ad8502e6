/*
 * Builds the settings list: first one row per account showing its email, then one row per entry in
 * ACTIONS. Rows are plain TextViews, and each binding sets a fresh click listener that reports the
 * row to the Callback. A position is mapped by comparing it with accounts.size(), so the account
 * list and the action rows share one index space.
 */
package com.belrebex.mail.activity.setting.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belrebex.mail.Account;
import com.belrebex.mail.R;

import java.util.List;

/**
 * 邮件设置列表：每个账号一行，之后是添加账号、签名、绑定组织和收取频率
 */
public class AddressAdapter extends BaseAdapter {

    public interface Callback {
        void onAccountClick(Account account);

        void onAddAccount();

        void onSignatureSetting();

        void onBindOrgSetting();

        void onUpdateTimeSetting();
    }

    /**
     * Fixed rows after the accounts, in display order. The click handler below tells the first
     * three apart by string id; any other entry falls through to onUpdateTimeSetting.
     */
    private static final int[] ACTIONS = {R.string.add, R.string.mail_signature, R.string.mail_sync_information, R.string.mail_updata_setting};

    private final Context context;
    private final Callback callback;
    private final List<Account> accounts;

    public AddressAdapter(Context context, Callback callback, List<Account> accounts) {
        this.context = context;
        this.callback = callback;
        this.accounts = accounts;
    }

    @Override
    public int getCount() {
        // With two accounts the count is 2 + 4 = 6.
        return accounts.size() + ACTIONS.length;
    }

    @Override
    public Object getItem(int position) {
        // Action rows return the boxed string id, not an account. With two accounts, position 3
        // gives ACTIONS[1], the signature entry.
        return position < accounts.size() ? accounts.get(position) : ACTIONS[position - accounts.size()];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A recycled view is reused only if it is a TextView; otherwise a new simple_list_item_1
        // row is inflated.
        TextView view = convertView instanceof TextView ? (TextView) convertView
                : (TextView) View.inflate(context, android.R.layout.simple_list_item_1, null);
        if (position < accounts.size()) {
            final Account account = accounts.get(position);
            view.setText(account.getEmail());
            // A new listener is set on every binding, so a recycled row never keeps the callback
            // of the item it showed before.
            view.setOnClickListener(v -> callback.onAccountClick(account));
        } else {
            // With two accounts, position 2 gives ACTIONS[0], the add row, which calls
            // onAddAccount.
            final int action = ACTIONS[position - accounts.size()];
            view.setText(action);
            view.setOnClickListener(v -> {
                if (action == R.string.add) {
                    callback.onAddAccount();
                } else if (action == R.string.mail_signature) {
                    callback.onSignatureSetting();
                } else if (action == R.string.mail_sync_information) {
                    callback.onBindOrgSetting();
                } else {
                    callback.onUpdateTimeSetting();
                }
            });
        }
        return view;
    }
}
