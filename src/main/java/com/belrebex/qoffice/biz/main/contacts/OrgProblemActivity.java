/*
 * Shows a help screen for one organization, titled with its name, with two actions: contact that
 * organization's admin or call customer service. Callers open it through start, which puts orgId
 * and orgName into the intent as extras; onCreate reads them back before binding.
 */
package com.belrebex.qoffice.biz.main.contacts;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belrebex.base.core.widget.swipeback.SwipeBackActivity;
import com.belrebex.core.error.AppHelper;
import com.belrebex.hbcy.R;
import com.belrebex.qoffice.biz.contacts.manager.contactadmin.ContactAdminActivity;

public class OrgProblemActivity extends SwipeBackActivity {

    @BindView(com.belrebex.didi.R.id.title)
    TextView title;
    @BindView(R.id.connect_admin)
    TextView connectAdmin;
    @BindView(R.id.connect_service)
    TextView connectService;
    /**
     * -1 when the launching intent has no orgId extra; the value is passed unchanged to
     * ContactAdminActivity.
     */
    private long orgId;
    private String orgName;

    public static void start(Context context, long orgId, String orgName){
        Intent intent = new Intent(context, OrgProblemActivity.class);
        intent.putExtra("orgId", orgId);
        intent.putExtra("orgName", orgName);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The extras are read first, but the title can be set only after ButterKnife.bind has
        // filled the title field.
        orgId = getIntent().getLongExtra("orgId", -1);
        orgName = getIntent().getStringExtra("orgName");

        setContentView(R.layout.activity_org_problem);
        ButterKnife.bind(this);
        initBack();

        title.setText(orgName);

    }

    @OnClick({R.id.connect_admin, R.id.connect_service})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.connect_admin:
                // Opens the admin-contact screen for this orgId, with null and 0 for its other two
                // arguments.
                ContactAdminActivity.start(this, orgId, null, 0);
                break;
            case R.id.connect_service:
                AppHelper.callCustomerService(this);
                break;
            default:
                break;
        }
    }
}
