/*
 * Lists the organizations of the current user and, on a tap, opens MailSelectActivity to choose
 * which mail address is bound to that organization. An in-memory map keeps the known address for
 * each organization id. On a miss, the address is first fetched in the background. When
 * MailSelectActivity returns RESULT_OK for request code 10000, the chosen address is stored in the
 * map, so later taps on that organization skip the fetch.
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
import com.belrebex.base.qoffice.analytics.Analytics;
import com.belrebex.base.qoffice.event.AnalyticsEvents;
import com.belrebex.component.task.callback.TaskCallback;
import com.belrebex.mail.R;
import com.belrebex.mail.activity.MailBaseActivity;
import com.belrebex.mail.activity.setting.adapter.OrgAdapter;
import com.belrebex.router.model.IOrganizationVo;
import com.belrebex.router.service.ContactService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 绑定公司设置页面
 *
 */
public class BindOrgSelectActivity extends MailBaseActivity implements AdapterView.OnItemClickListener {

    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.select_list)
    ListView select_list;

    /**
     * Maps organization id to bound address. It is filled only by onActivityResult and lives only
     * as long as this activity instance.
     */
    private Map<Long, String> orgEmails = new HashMap<Long, String>();
    private OrgAdapter orgAdapter;

    public static void start(Activity activity) {
        Analytics.onEvent(AnalyticsEvents.OPEN_BIND_ORG_SELECT);
        Intent intent = new Intent(activity, com.belrebex.mail.activity.setting.BindOrgSelectActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind_org_setting);
        ButterKnife.bind(this);
        initBack();
        List<IOrganizationVo> list = Router.getService(ContactService.class, "").getMyOrgInfo();
        // A null result is replaced by an empty list so the adapter always gets a list; the screen
        // then shows no rows.
        if(list == null){
            list = new ArrayList<>();
        }
        orgAdapter = new OrgAdapter(this, list);
        select_list.setAdapter(orgAdapter);
        select_list.setOnItemClickListener(this);
    }

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
        IOrganizationVo org = ((OrgAdapter) parent.getAdapter()).getOrg(position);
        long orgId = org.getId();
        // No entry, or an entry stored as null, counts as a miss and leads to a background fetch.
        String email = orgEmails.get(org.getId());
        if(email == null) {
            fetchOrgEmail(orgId);
        } else {
            MailSelectActivity.start(this, email, orgId);
        }
    }

    private void fetchOrgEmail(final long orgId) {

        // The progress dialog covers the fetch from onTaskStart to onTaskFinish. A null or empty
        // fetched address is passed on as an empty string, which MailSelectActivity does not add
        // to its list.
        this.runTask("", new TaskCallback<String>() {

            @Override
            public String doInBackground() throws Exception {
                return Router.getService(ContactService.class, "").getMyOrgEmail(orgId);
            }

            @Override
            public void onDataReceived(String email) {
                MailSelectActivity.start(BindOrgSelectActivity.this, TextUtils.isEmpty(email) ? "" : email, orgId);
            }

            @Override
            public void onTaskStart() {
                showProgressDialog();
            }

            @Override
            public void onTaskFinish() {
                hideProgressDialog();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 10000 is the request code MailSelectActivity.start uses. A result without an org id
        // would be stored under -1.
        if(resultCode == RESULT_OK && requestCode == 10000) {
            long orgId = data.getLongExtra("orgId", -1);
            String email = data.getStringExtra("");
            orgEmails.put(orgId, email);
        }
    }
}
