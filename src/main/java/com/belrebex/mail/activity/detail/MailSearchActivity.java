/*
 * Searches the mails of one local folder as the user types. Each edit of the search box rescans
 * every message in the folder, and the matches are sorted and handed to a MailListAdapter. Tapping
 * a result opens it in MailDetailActivity. When a result comes back with request code 10000,
 * RESULT_OK and data, the mail with that uid is dropped from the shown list and RESULT_OK is
 * passed on to whoever started the search.
 */
package com.belrebex.mail.activity.detail;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.belrebex.mail.Account;
import com.belrebex.mail.R;
import com.belrebex.mail.activity.MailBaseActivity;
import com.belrebex.mail.activity.detail.adapter.MailListAdapter;
import com.belrebex.mail.store.LocalMessage;
import com.belrebex.mail.util.MailUtil;
import com.fsck.k9.mail.Address;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

/**
 * 在本机一个文件夹的邮件里按主题、发件人和正文搜索；打开的邮件被删除后，返回时列表重新读取
 */
public class MailSearchActivity extends MailBaseActivity implements MailListAdapter.MailListAdapterListener {

    private Account account;
    private String folderName;
    private MailListAdapter adapter;

    /**
     * Started for a result with request code 1001, so the starting fragment can see the RESULT_OK
     * that onActivityResult sets after a mail is removed.
     */
    public static void start(Fragment fragment, Account account, String folderName) {
        Intent intent = new Intent(fragment.getActivity(), MailSearchActivity.class);
        intent.putExtra("Account", account);
        intent.putExtra("folderName", folderName);
        fragment.startActivityForResult(intent, 1001);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mail_search);
        initBack();
        account = (Account) getIntent().getSerializableExtra("Account");
        folderName = getIntent().getStringExtra("folderName");
        // The adapter starts with a null list, which leaves it empty; only search fills it.
        adapter = new MailListAdapter(this, null, this, account, folderName, 1);
        ((ListView) findViewById(R.id.search_list)).setAdapter(adapter);
        ((EditText) findViewById(R.id.search_et)).addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs after every edit, deletions included, so clearing the box also clears the
                // list.
                search(s.toString().trim());
            }
        });
    }

    void search(String keyword) {
        List<LocalMessage> found = new ArrayList<>();
        // An empty or all-blank keyword skips the scan and sets an empty list, rather than showing
        // every mail.
        if (!TextUtils.isEmpty(keyword)) {
            // Both the keyword and the searched text are lower-cased with the same locale, so the
            // match ignores case: "INV" finds a subject "Invoice".
            String key = keyword.toLowerCase(Locale.getDefault());
            for (LocalMessage mail : account.getLocalStore().getFolder(folderName).getMessages()) {
                // Subject, preview and each sender address are joined with single spaces into one
                // string, so a keyword can also match across a boundary: subject "Hi" followed by
                // preview "Bob, ..." matches "hi bob".
                StringBuilder text = new StringBuilder(String.valueOf(mail.getSubject())).append(' ').append(mail.getPreview());
                for (Address address : mail.getFrom()) {
                    text.append(' ').append(address);
                }
                if (text.toString().toLowerCase(Locale.getDefault()).contains(key)) {
                    found.add(mail);
                }
            }
        }
        // Sorted before the adapter gets the list, so results appear in the order
        // MailUtil.sortMails gives.
        MailUtil.sortMails(found);
        adapter.setMails(found);
    }

    @Override
    public void onMailClick(LocalMessage message) {
        // The folder is taken from the message itself, not from folderName.
        MailDetailActivity.start(this, account, message.getUid(), message.getFolder().getName());
    }

    @Override
    public void onMailAction(LocalMessage message, View... v) {
    }

    @Override
    public void onSelectionChanged(HashMap<String, LocalMessage> messages) {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a result with request code 10000, RESULT_OK and a non-null intent removes a row.
        // Any other result leaves the list as it is.
        if (requestCode == 10000 && resultCode == RESULT_OK && data != null) {
            adapter.removeMail(data.getStringExtra("uid"));
            setResult(RESULT_OK);
        }
    }
}
