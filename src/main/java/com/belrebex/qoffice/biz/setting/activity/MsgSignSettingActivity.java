/*
 * Edits a custom message signature and a switch that turns it on, stored under msg_sign and
 * MsgSignCustom. refreshView loads both values into the views. The switch listener enables or dims
 * the edit box, and tapping the row focuses it and opens the keyboard only while the switch is on.
 * saveSettings stores the flag and the trimmed text, and onPause hides the keyboard.
 */
package com.belrebex.qoffice.biz.setting.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.belrebex.base.core.util.AppUtils;
import com.belrebex.component.widget.switchbutton.SwitchButton;
import com.belrebex.hbcy.R;
import com.belrebex.qoffice.biz.setting.BasicSettingActivity;

/**
 * 消息签名设置
 *
 */

public class MsgSignSettingActivity extends BasicSettingActivity {

	@BindView(R.id.etMsgSign)
	EditText etMsgSign;

	@BindView(R.id.switch_btn_msg_sign)
	SwitchButton btnMsgSign;

	@BindView(R.id.setting_msg_group_virtual_advance)
	RelativeLayout mySignContainer;
	
	public static void start(Activity from) {
		Intent intent = new Intent(from, MsgSignSettingActivity.class);
		from.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.msg_sign_setting);
		ButterKnife.bind(this);
		initBack();
		btnMsgSign.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton arg0, boolean isChecked) {
				etMsgSign.setEnabled(isChecked);
				if(isChecked)
				{
					etMsgSign.setAlpha(1f);
				}
				else
				{
					etMsgSign.setAlpha(0.5f);
				}
			}
		});
		
		// Ignored while the switch is off, so a disabled box never gets focus or a keyboard.
		mySignContainer.setOnClickListener(new DebouncingOnClickListener() {

			@Override
			public void doClick(View v) {
				if(btnMsgSign.isChecked())
				{
					etMsgSign.requestFocus();
					AppUtils.showKeyboard(MsgSignSettingActivity.this, etMsgSign);
				}
			}
		});
	}

	/**
	 * Only the off branch sets half opacity; the on branch enables the box and leaves its opacity
	 * as it already is.
	 */
	@Override
	protected void refreshView() {
		if(prefs.getBooleanOrFalse("msg_sign"))
		{
			btnMsgSign.setChecked(true);
			etMsgSign.setEnabled(true);
		}else{
			btnMsgSign.setChecked(false);
			etMsgSign.setEnabled(false);
			etMsgSign.setAlpha(0.5f);
		}
		etMsgSign.setText(prefs.getString("MsgSignCustom"));
	}

	@Override
	protected void saveSettings() {
		prefs.putBoolean2("msg_sign", btnMsgSign.isChecked());
		// Trimmed before saving, so " sig " becomes "sig" and a signature of only spaces becomes
		// empty.
		prefs.putString2("MsgSignCustom", etMsgSign.getText().toString().trim());
	}

	@Override
	protected void onPause() {
		super.onPause();
		hideKeyboard();
	}
}
