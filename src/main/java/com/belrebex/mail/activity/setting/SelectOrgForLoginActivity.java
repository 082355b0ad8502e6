/*
 * Lets the user choose, from organizations passed in the intent, which ones to bind an address to.
 * The list comes as a serializable extra under "unBindOrgList", and the address comes as a string
 * extra. Save sends one modifyUserEmail call per selected organization id, all inside one
 * background task. The screen closes when that task delivers its result, and it stays open with a
 * failure toast if the task throws.
 */
package com.belrebex.mail.activity.setting;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.sankuai.waimai.router.Router;
import com.belrebex.base.qoffice.analytics.Analytics;
import com.belrebex.base.qoffice.event.AnalyticsEvents;
import com.belrebex.component.task.callback.TaskCallback;
import com.belrebex.mail.R;
import com.belrebex.mail.activity.MailBaseActivity;
import com.belrebex.mail.activity.setting.adapter.SelectableOrgAdapter;
import com.belrebex.router.model.IOrganizationVo;
import com.belrebex.router.service.ContactService;

import java.util.List;

/**
 * 登录选择组织设置页面
 *
 */
public class SelectOrgForLoginActivity extends MailBaseActivity {

    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.save)
    TextView save;
    @BindView(R.id.select_list)
    ListView select_list;
    private SelectableOrgAdapter orgAdapter;
    private String email;
    private List<IOrganizationVo> unboundOrgs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reuses the same layout as CommonSelectActivity, where the save button stays hidden; here
        // it is made visible.
        setContentView(R.layout.activity_updata_setting);
        ButterKnife.bind(this);
        initBack();
        save.setVisibility(View.VISIBLE);
        email = getIntent().getStringExtra("");
        // Unchecked cast of the serialized extra; the adapter takes the list as passed.
        unboundOrgs = (List<IOrganizationVo>) getIntent().getSerializableExtra("unBindOrgList");
        orgAdapter = new SelectableOrgAdapter(this, unboundOrgs);
        select_list.setAdapter(orgAdapter);
    }

    @Override
    public void finish() {
        super.finish();
    }

    @OnClick(R.id.save)
    void save() {
        Analytics.onEvent(AnalyticsEvents.SAVE_ORG_FOR_LOGIN);
        this.runTask("modifyUserEmail", new TaskCallback<Void>() {

            @Override
            public Void doInBackground() throws Exception {
                // The keys of the selected map are organization ids, sent one after another. If
                // one call throws, the loop stops, so ids after it are not sent while those before
                // it already were. With nothing selected, no call is made.
                for (Long orgId : orgAdapter.getSelectedOrgs().keySet()) {
                    Router.getService(ContactService.class, "").modifyUserEmail(orgId, email);
                }
                return super.doInBackground();
            }

            @Override
            public void onDataReceived(Void r) {
                hideProgressDialog();
                // The screen closes only on success; on an exception it stays open so the user can
                // try again.
                SelectOrgForLoginActivity.this.finish();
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
            }
        });
    }
}
