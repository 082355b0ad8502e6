/*
 * Lets the user pick how contacts are sorted: by name (sort 1) or by admin order (sort 0). The
 * choice lives in the same ContactsSettingVO under "contactsSetting" that ContactsSettingActivity
 * reads. refreshView loads the object and calls the matching click method to mark the current
 * choice. The click methods switch which check mark is visible and set sort on the in-memory
 * object, and saveSettings writes the whole object back.
 */
package com.belrebex.qoffice.biz.setting.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belrebex.base.core.util.PreferenceHelper;
import com.belrebex.base.qoffice.analytics.Analytics;
import com.belrebex.base.qoffice.event.AnalyticsEvents;
import com.belrebex.hbcy.R;
import com.belrebex.qoffice.biz.contacts.model.ContactsSettingVO;
import com.belrebex.qoffice.biz.setting.BasicSettingActivity;

/**
 * desc:通讯录排序设置
 *
 */
public class ContactsSortSettingActivity extends BasicSettingActivity {
    @BindView(R.id.btn_check_name)
    TextView btnSortName;
    @BindView(R.id.btn_check_admin)
    TextView btnSortAdmin;

    private ContactsSettingVO settings;

    public static void start(Activity from) {
        Intent intent = new Intent(from, ContactsSortSettingActivity.class);
        from.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.contacts_sort_setting);
        ButterKnife.bind(this);
        initBaseView();
    }

    @OnClick(R.id.setting_contacts_sort_name)
    void setSortName() {
        btnSortName.setVisibility(View.VISIBLE);
        btnSortAdmin.setVisibility(View.GONE);
        settings.setSort(1);
        Analytics.onEvent(AnalyticsEvents.CLICK_SORT_BY_NAME);
    }

    @OnClick(R.id.setting_contacts_sort_admin)
    void setSortAdmin() {
        btnSortAdmin.setVisibility(View.VISIBLE);
        btnSortName.setVisibility(View.GONE);
        settings.setSort(0);
        Analytics.onEvent(AnalyticsEvents.CLICK_SORT_BY_ADMIN);
    }

    @Override
    protected void refreshView() {
        settings = (ContactsSettingVO) PreferenceHelper.getInstance().getObject("contactsSetting", ContactsSettingVO.class);
        if (settings == null) {
            settings = new ContactsSettingVO();
        }
        if (settings.getSort() == 1) {
            setSortName();
        } else {
            setSortAdmin();
        }
    }

    @Override
    protected void saveSettings() {
        // Writes the whole object, so fields other than sort are stored exactly as they were
        // loaded.
        PreferenceHelper.getInstance().putObject("contactsSetting", settings);
    }
}
