/*
 * Lets the user choose between two contact display modes, department or employee, stored as an
 * integer flag in a ContactsSettingVO kept in preferences. refreshView loads the stored object,
 * falls back to a new one if none is found, and shows the check mark for its mode. Tapping a row
 * switches the check mark and the in-memory flag and logs an analytics event. saveSettings writes
 * the object back under the same key.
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

public class ContactsDisplaySettingActivity extends BasicSettingActivity {

	@BindView(R.id.btn_check_department)
	TextView btnDepartmentAdvance;
	@BindView(R.id.btn_check_employee)
	TextView btnEmployeeAdvance;

	/**
	 * Must be non-null before either show method runs, since both write the chosen mode into it;
	 * refreshView sets it.
	 */
	private ContactsSettingVO contactsSetting;

	public static void start(Activity activity) {
		Intent intent = new Intent(activity, ContactsDisplaySettingActivity.class);
		activity.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.contacts_display_setting);
		ButterKnife.bind(this);
		initSettings();
	}

	@OnClick(R.id.setting_contacts_display_department)
	void departmentAdvance() {
		showDepartmentAdvance();
		Analytics.onEvent(AnalyticsEvents.SETTING_DISPLAY_DEPARTMENT);
	}

	@OnClick(R.id.setting_contacts_display_employee)
	void employeeAdvance() {
		showEmployeeAdvance();
		Analytics.onEvent(AnalyticsEvents.SETTING_DISPLAY_EMPLOYEE);
	}

	@Override
	protected void saveSettings() {
		// Uses the same preference key that refreshView reads, and the whole object is stored, not
		// just the flag.
		PreferenceHelper.getInstance().putObject("contactsSetting", contactsSetting);
	}

	@Override
	protected void refreshView() {
		contactsSetting = (ContactsSettingVO) PreferenceHelper.getInstance().getObject("contactsSetting", ContactsSettingVO.class);
		if (contactsSetting == null) {
			contactsSetting = new ContactsSettingVO();
		}

		// A value of 0 selects the department mode, and any other value, such as 1, selects
		// employee.
		if (contactsSetting.getDisplayAdvance() == 0) {
			showDepartmentAdvance();
		} else {
			showEmployeeAdvance();
		}
	}

	private void showDepartmentAdvance() {
		// Exactly one check mark is visible; the other is set to GONE, so it takes up no space.
		btnDepartmentAdvance.setVisibility(View.VISIBLE);
		btnEmployeeAdvance.setVisibility(View.GONE);
		// This changes the flag only in memory; it reaches preferences when saveSettings runs.
		contactsSetting.setDisplayAdvance(0);
	}

	private void showEmployeeAdvance() {
		btnEmployeeAdvance.setVisibility(View.VISIBLE);
		btnDepartmentAdvance.setVisibility(View.GONE);
		contactsSetting.setDisplayAdvance(1);
	}
}
