/*
 * For a mobile number passed as an intent extra, lists the organization info returned by the login
 * repository's loadUidOrgInfos. The data is shown as an expandable list with all groups expanded.
 * onCreate reads and strips the number, sets up back handling and the list, then starts the load.
 * The callback hides progress on both the success and the error path, and tapping a group does not
 * collapse it.
 */
package com.belrebex.qoffice.biz.login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;

import com.belrebex.base.core.util.DataCallback2;
import com.belrebex.base.core.widget.swipeback.SwipeBackActivity;
import com.belrebex.hbcy.R;
import com.belrebex.protocol.imlogin.UidOrgInfo;
import com.belrebex.qoffice.app.DataRegistry;
import com.belrebex.qoffice.biz.login.data.LoginApi;
import com.belrebex.qoffice.biz.login.organization.OrgExpandableAdapter;

import java.util.ArrayList;

public class LoginnopremissonActivity extends SwipeBackActivity {


    private ExpandableListView listView;
    private OrgExpandableAdapter groupAdapter;
    private LoginApi loginApi;
    private String mobile;

    /**
     * Opened from the login error dialog for code 328, with the login account passed as the mobile
     * extra.
     */
    public static void start(Context context, String mobile) {
        Intent intent = new Intent(context, LoginnopremissonActivity.class);
        intent.putExtra("mobile", mobile);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_loginnopremisson);
        mobile = getIntent().getStringExtra("mobile");
        // Spaces are removed, so a formatted value such as "12 34 56" is sent as "123456".
        mobile = mobile.replace(" ", "");
        initBack();
        initListView();
        loadOrgGroups();
    }


    private void initListView() {
        listView = (ExpandableListView) findViewById(R.id.loginp_expandableListView);
        // Returning true consumes group clicks, so groups stay expanded as set in handleOrgGroups.
        listView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v,
                                        int groupPosition, long id) {
                return true;
            }
        });
        listView.setVisibility(View.VISIBLE);
        listView.setGroupIndicator(null);//去掉默认带的箭头
    }

    private void loadOrgGroups() {//加载组织
        loginApi = DataRegistry.getInstance().getLoginRepository();
        // 获取组织列表
        showLoading();
        loginApi.loadUidOrgInfos(mobile, new DataCallback2<ArrayList<UidOrgInfo>>(this) {

            @Override
            public void onDataSuccess(ArrayList<UidOrgInfo> data) {
                handleOrgGroups(data);
            }

            // Default error handling runs first, then hideProgress closes the indicator opened
            // before the request.
            @Override
            public void onException(int errCode, String errMsg) {
                super.onException(errCode, errMsg);
                LoginnopremissonActivity.this.hideProgress();
            }

            public void handleOrgGroups(ArrayList<UidOrgInfo> uids) {
                LoginnopremissonActivity.this.hideProgress();
                // A null or empty result leaves the list without an adapter, so nothing is shown.
                if (uids != null && uids.size() != 0) {
                    groupAdapter = new OrgExpandableAdapter(LoginnopremissonActivity.this, uids);
                    listView.setAdapter(groupAdapter);
                    // Groups are expanded only after the adapter is set, because expandGroup works
                    // on the adapter's groups.
                    for (int i = 0; i < groupAdapter.getGroupCount(); i++) {
                        listView.expandGroup(i);//展开分组
                    }
                }
            }
        });
    }
}
