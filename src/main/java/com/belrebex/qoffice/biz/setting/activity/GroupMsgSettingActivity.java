/*
 * Offers two choices for group messages, shown by which of two check marks is visible. Row clicks
 * toggle the marks. refreshView sets them from the "MsgGroup" preference and saveSettings writes
 * the choice back; both override the base settings activity, which also supplies prefs.
 */
package com.belrebex.qoffice.biz.setting.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belrebex.hbcy.R;
import com.belrebex.qoffice.biz.setting.BasicSettingActivity;

/**
 * Description: 消息与通知的群消息
 */
public class GroupMsgSettingActivity extends BasicSettingActivity {
	@BindView(R.id.btn_check_long_num)
	TextView btnLongAdvance;
	@BindView(R.id.btn_check_short_num)
	TextView btnShortAdvance;

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.group_msg_setting);
		
		ButterKnife.bind(this);
		initBack();

	}
	
	/**
	 * Only one mark is visible at a time, and that visibility is the state saveSettings reads.
	 */
	@OnClick(R.id.setting_msg_group_phone_advance)
	void setLongNumAdvanced(){
		btnLongAdvance.setVisibility(View.VISIBLE);
		btnShortAdvance.setVisibility(View.GONE);
	}
	
	@OnClick(R.id.setting_msg_group_virtual_advance)
	void setShortNumAdvanced(){
		btnLongAdvance.setVisibility(View.GONE);
		btnShortAdvance.setVisibility(View.VISIBLE);
	}

	@Override
	protected void refreshView() {
		String msgGroup = prefs.getString("MsgGroup");
		// The stored value is the resource text itself; anything other than the virtual text,
		// including a missing value, selects the long-number option.
		if(getString(com.belrebex.base.R.string.setting_msg_group_virtual_advance).equals(msgGroup)){
			setShortNumAdvanced();
		}else {
			setLongNumAdvanced();
		}
	}

	@Override
	protected void saveSettings() {
		// isShown is true only if the view and all its ancestors are visible, so a hidden parent
		// also saves the virtual option.
		if(btnLongAdvance.isShown()){
			prefs.putString2("MsgGroup", getString(com.belrebex.base.R.string.setting_msg_group_phone_advance));
		}else {
			prefs.putString2("MsgGroup", getString(com.belrebex.base.R.string.setting_msg_group_virtual_advance));
		}

	}
}
