/*
 * Shows help choices for reporting wrong contact information in an organization. start passes the
 * org id and department ids, and onCreate reads them and asks AdminUtils.checkDeptAdmin for a yes
 * or no answer. On yes, a rolling pager with three action buttons is shown; on no,
 * ApplyAdminActivity opens and this screen closes. Three bound buttons, handled in onClick, each
 * log an analytics event and then open customer service, contact admin or apply admin.
 */
package com.belrebex.qoffice.biz.persondetail.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belrebex.base.core.util.DataCallback;
import com.belrebex.base.core.widget.swipeback.SwipeBackActivity;
import com.belrebex.core.error.AppHelper;
import com.belrebex.core.widget.RollPagerBtnView;
import com.belrebex.hbcy.R;
import com.belrebex.qoffice.biz.contacts.manager.applyadmin.ApplyAdminActivity;
import com.belrebex.qoffice.biz.contacts.manager.contactadmin.ContactAdminActivity;
import com.belrebex.qoffice.biz.main.admin.AdminUtils;
import com.belrebex.base.qoffice.analytics.Analytics;
import com.belrebex.base.qoffice.event.AnalyticsEvents;

import java.util.ArrayList;

public class InfoErrorActivity extends SwipeBackActivity {

    /**
     * orgId is -1 when the intent lacks ORGID, and deptIds is null when DEPTIDS is absent.
     */
    private long orgId;
    private RollPagerBtnView rollPagerView;
    private ArrayList<Long> deptIds = null;

    public static void start(Context context, long ordId, ArrayList<Long> deptIds) {
        Intent intent = new Intent(context, InfoErrorActivity.class);
        intent.putExtra("ORGID", ordId);
        // ArrayList is Serializable, which is why it is read back with getSerializableExtra.
        intent.putExtra("DEPTIDS", deptIds);
        context.startActivity(intent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_infoerror);
        ButterKnife.bind(this);
        orgId = getIntent().getLongExtra("ORGID", -1);
        deptIds = (ArrayList<Long>) getIntent().getSerializableExtra("DEPTIDS");

        initBack();
        rollPagerView = (RollPagerBtnView) findViewById(R.id.roll_view);
        // The answer arrives in a callback, so the pager stays empty until it comes. On an error
        // only a toast is shown, and the screen stays open without pager data.
        AdminUtils.checkDeptAdmin(orgId, deptIds, new DataCallback<Boolean>() {
            @Override
            public void onDataReceived(Boolean admin) {
                if (admin) {
                    RollPagerBtnView.PagerData pagerData = new RollPagerBtnView.PagerData();
                    pagerData.title = getString(R.string.contacts_info_error_title);
                    pagerData.footTip = getString(R.string.contact_admin_foot_tip);
                    ArrayList<RollPagerBtnView.BtnItem> list = new ArrayList<>();
                    list.add(new RollPagerBtnView.BtnItem(getString(R.string.contact_admin_labe1), getString(R.string.icon_font_yijianfankui), R.drawable.zlyw_xggrxx));

                    list.add(new RollPagerBtnView.BtnItem(getString(R.string.contact_admin_labe2), getString(R.string.icon_font_tiaohuan), R.drawable.zlyw_dhbm));
                    list.add(new RollPagerBtnView.BtnItem(getString(R.string.contact_admin_labe3), getString(R.string.icon_font_tiaopai), R.drawable.zlyw_tzpx));
                    pagerData.items = list;
                    rollPagerView.setData(pagerData);
                } else {
                    // finish only marks this activity to close, so starting ApplyAdminActivity
                    // afterwards with this context still works.
                    finish();
                    ApplyAdminActivity.launchFrom(InfoErrorActivity.this, orgId, 1);
                }
            }

            @Override
            public void onException(int errorCode, String errorMsg) {
                showToast(errorMsg);
            }
        });

    }

    @OnClick({R.id.bt_recommend, R.id.ib_button, R.id.ib_button2})
    @Override
    public void onClick(View v) {
        // The base class handles the click first, and the switch then dispatches by view id.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.ib_button2:
                Analytics.onEvent(AnalyticsEvents.CLICK_CUSTOMER_SERVICE);
                AppHelper.callCustomerService(this);
                break;
            case R.id.ib_button:
                Analytics.onEvent(AnalyticsEvents.CLICK_CONTACT_ADMIN);
                // deptIds from the intent, possibly null, is passed on unchanged together with the
                // fixed argument 1.
                ContactAdminActivity.start(this, orgId, deptIds, 1);
                break;
            case R.id.bt_recommend:
                Analytics.onEvent(AnalyticsEvents.CLICK_APPLY_ADMIN);
                ApplyAdminActivity.launch(this, orgId);
                break;
            default:
                break;
        }
    }
}
