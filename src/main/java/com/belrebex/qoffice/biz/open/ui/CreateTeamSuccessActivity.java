/*
 * Shown after a team has been created. It reads the org id and name from the launching intent and
 * shows a tip that includes the admin URL from UrlConfig. It then offers two ways on, the admin
 * screen or the authorisation web page, and either one closes this screen.
 */
package com.belrebex.qoffice.biz.open.ui;

import android.net.Uri;
import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belrebex.base.core.widget.swipeback.SwipeBackActivity;
import com.belrebex.base.qoffice.analytics.Analytics;
import com.belrebex.base.qoffice.event.AnalyticsEvents;
import com.belrebex.core.common.CommonWebViewActivity;
import com.belrebex.hbcy.R;
import com.belrebex.qoffice.biz.admin.ui.AdminMainActivity;
import com.belrebex.uban.UrlConfig;

public class CreateTeamSuccessActivity extends SwipeBackActivity {

    @BindView(R.id.create_success_text)
    TextView text;

    private long orgId;

    private String orgName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_team_success);
        // This activity sets its own layout and binds its views itself, so the bind must follow
        // setContentView.
        ButterKnife.bind(this);
        initBack();
        // orgId is 0 when the extra is absent, and orgName may be null.
        orgId = getIntent().getLongExtra("orgId", 0);
        orgName = getIntent().getStringExtra("orgName");
        text.setText(getString(com.belrebex.base.R.string.create_success_tips_1, UrlConfig.adminUrl));
    }

    @OnClick(R.id.btn_manage)
    void goManage() {
        // finish follows the start so that Back from the admin screen skips this page.
        AdminMainActivity.start(this, orgId, orgName);
        finish();
        Analytics.onEvent(AnalyticsEvents.CREATE_TEAM_MANAGE);
    }

    @OnClick(R.id.btn_auth)
    void goAuth() {
        // The name is URI-encoded into the query, and a null name is sent as an empty string
        // rather than the text "null".
        CommonWebViewActivity.startWithOrgId(this, "https://admin.teamcloud.example/htmls/authorize/index.html?isAdmin=1&orgName=" + Uri.encode(orgName == null ? "" : orgName), orgId);
        finish();
    }
}
