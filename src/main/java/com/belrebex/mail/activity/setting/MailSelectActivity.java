/*
 * Chooses which mail address is bound to an organization. The list offers the address of every
 * account in MailManager, plus the passed-in address if it is not empty and not already listed,
 * and that address starts out marked. Tapping a row marks it and, when a valid org id was given,
 * sends the choice to ContactService in the background. On success it shows a toast and sets
 * RESULT_OK carrying the address and org id, which BindOrgSelectActivity caches. On an exception
 * it shows a failure toast and moves the mark back to the passed-in address.
 */
package com.belrebex.mail.activity.setting;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sankuai.waimai.router.Router;
import com.belrebex.component.task.callback.TaskCallback;
import com.belrebex.mail.Account;
import com.belrebex.mail.R;
import com.belrebex.mail.activity.MailBaseActivity;
import com.belrebex.mail.activity.setting.adapter.EmailAdapter;
import com.belrebex.mail.manager.MailManager;
import com.belrebex.router.service.ContactService;

import java.util.ArrayList;
import java.util.List;

/**
 * 绑定公司页面邮箱选择
 *
 */
public class MailSelectActivity extends MailBaseActivity implements AdapterView.OnItemClickListener {

    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.select_list)
    ListView select_list;

    private String email;
    private ArrayList<String> emailList = new ArrayList<String>();
    private MailManager accountManager;
    private EmailAdapter emailAdapter;
    private long orgId;
    /**
     * Holds the tapped address so the background call and the result callback both read the same
     * value. It is written before the task starts.
     */
    private String selectedEmail = "";

    /**
     * Started for result with request code 10000, the code BindOrgSelectActivity.onActivityResult
     * checks.
     */
    public static void start(Activity activity, String email, long orgId) {
        Intent intent = new Intent(activity, MailSelectActivity.class);
        intent.putExtra("email", email);
        intent.putExtra("orgId", orgId);
        activity.startActivityForResult(intent, 10000);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_updata_setting);
        ButterKnife.bind(this);
        initBack();
        title.setText(R.string.mail_select_org);
        accountManager = MailManager.getInstance();
        email = getIntent().getStringExtra("email");
        // -1 when no org id was passed; taps then only move the mark and nothing is sent.
        orgId = getIntent().getLongExtra("orgId", -1);
        List<Account> list = accountManager.getAccounts();
        if (list != null) {
            for (int i = 0, n = list.size(); i < n; i++) {
                emailList.add(list.get(i).getEmail());
            }
        }


        // Example: with accounts a@x and b@x, passing c@x gives three rows, passing a@x gives two,
        // and passing an empty address gives two.
        if (!emailList.contains(email) && !TextUtils.isEmpty(email)) {
            emailList.add(email);
        }

        emailAdapter = new EmailAdapter(this, emailList);
        emailAdapter.setSelected(email);
        select_list.setAdapter(emailAdapter);
        select_list.setOnItemClickListener(this);
    }

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
        EmailAdapter adapter = (EmailAdapter) parent.getAdapter();
        selectedEmail = adapter.getEmail(position);
        adapter.setSelected(selectedEmail);
        // Guards the network call: with no valid org id, only the mark changes.
        if (orgId != -1) {
            this.runTask("modifyUserEmail", new TaskCallback<Void>() {

                @Override
                public Void doInBackground() throws Exception {
                    Router.getService(ContactService.class, "").modifyUserEmail(orgId, selectedEmail);
                    return super.doInBackground();
                }

                @Override
                public void onDataReceived(Void r) {
                    hideProgressDialog();
                    showToast(R.string.MAIL_BIND_SUCCESS);
                    Intent intent = new Intent();
                    // The org id and address are returned under the keys BindOrgSelectActivity
                    // reads, so it can cache the address for that organization.
                    intent.putExtra("", selectedEmail);
                    intent.putExtra("orgId", orgId);
                    MailSelectActivity.this.setResult(RESULT_OK, intent);
                }

                @Override
                public void onTaskStart() {
                    showProgressDialog();
                    super.onTaskStart();
                }

                @Override
                public void onTaskFinish() {
                    hideProgressDialog();
                    super.onTaskFinish();
                }

                @Override
                public void onTimeout(long begin, long timeout, Object... inParams) {
                    super.onTimeout(begin, timeout, inParams);
                }

                @Override
                public void onException(Throwable achieve) {
                    showToast(R.string.MAIL_BIND_FAIL);
                    // Reverts the mark to the address this screen opened with, not to the last
                    // tapped one.
                    emailAdapter.setSelected(email);
                }
            });
        }
    }
}
