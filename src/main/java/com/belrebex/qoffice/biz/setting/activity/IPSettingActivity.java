/*
 * Lets the user switch IP dialing prefixes on or off and keep up to three custom prefixes, stored
 * under IpNumOne, IpNumTwo, IpNumThree and IpState in prefs. ButterKnife injects the views in
 * onCreate, and refreshView fills the three rows from prefs and sets the switch. The add option
 * reveals the next hidden row, and each delete button hides its row and clears its pref at once.
 * saveSettings writes the visible, non-empty values and the switch state. The visibility of the
 * three rows is the shared state that every one of these methods reads.
 */
package com.belrebex.qoffice.biz.setting.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belrebex.base.core.util.AppUtils;
import com.belrebex.component.widget.switchbutton.SwitchButton;
import com.belrebex.hbcy.R;
import com.belrebex.qoffice.biz.setting.BasicSettingActivity;

/**
 * 修改IP拨号前缀，最多3个
 *
 */

public class IPSettingActivity extends BasicSettingActivity  {

	@BindView(R.id.btn_delete_custom_one)
	ImageView deletePrefixOne;


	@BindView(R.id.btn_delete_custom_two)
	ImageView deletePrefixTwo;

	@BindView(R.id.btn_delete_custom_three)
	ImageView deletePrefixThree;

	@BindView(R.id.switch_btn_ip)
	SwitchButton btnIpSwitch;

	@BindView(R.id.etCustomIp_one)
	EditText etCustomIpOne;

	@BindView(R.id.etCustomIp_two)
	EditText etCustomIpTwo;

	@BindView(R.id.etCustomIp_three)
	EditText etCustomIpThree;


	/**
	 * Each row's visibility marks whether that prefix slot is in use; add, load and the split line
	 * all decide from it.
	 */
	@BindView(R.id.setting_ip_add_custom_one)
	RelativeLayout addedOptionOne;


	@BindView(R.id.setting_ip_add_custom_two)
	RelativeLayout addedOptionTwo;


	@BindView(R.id.setting_ip_add_custom_three)
	RelativeLayout addedOptionThree;


	@BindView(R.id.add_ip_call_option)
	RelativeLayout addIpPrefixOption;
	
	
	@BindView(R.id.ip_choice_container)
	LinearLayout ipPrefixContainer;

	@BindView(R.id.add_split_line_top)
	View addSplitLineTop;

	/**
	 * Loaded prefixes by slot index 0 to 2, with an empty string for a slot that has no saved
	 * value.
	 */
	private String[] customIps;


	public static void start(Activity from) {
		Intent intent = new Intent(from, IPSettingActivity.class);
		from.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.ip_setting);
		// Must follow setContentView so the annotated ids exist; the fields are null until this
		// call.
		ButterKnife.bind(this);

		initBack();
		// Only toggles the enabled look; IpState itself is written in saveSettings.
		btnIpSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {


			@Override
			public void onCheckedChanged(CompoundButton arg0, boolean isChecked) {
				if (isChecked) {
					setPrefixEnabled(true);
				} else {
					setPrefixEnabled(false);
				}
			}
		});


	}



	/**
	 * A row is shown only for a non-empty saved value, and it is made non-focusable so it cannot
	 * be edited by touch. Rows with no value keep their current visibility. The split line appears
	 * only when all three rows are visible.
	 */
	private void loadCustomIps()
	{
		String ip_one=prefs.getString("IpNumOne");
		String ip_two = prefs.getString("IpNumTwo");
		String ip_three=prefs.getString("IpNumThree");

		customIps = new String[]{"", "","" };
		if (!TextUtils.isEmpty(ip_one)) {
			addedOptionOne.setVisibility(View.VISIBLE);
			etCustomIpOne.setText(ip_one);
			etCustomIpOne.setFocusable(false);
			customIps[0] = ip_one;
		}
		if (!TextUtils.isEmpty(ip_two)) {
			addedOptionTwo.setVisibility(View.VISIBLE);
			etCustomIpTwo.setText(ip_two);
			etCustomIpTwo.setFocusable(false);
			customIps[1] = ip_two;
		}
		if (!TextUtils.isEmpty(ip_three)) {
			addedOptionThree.setVisibility(View.VISIBLE);
			etCustomIpThree.setText(ip_three);
			etCustomIpThree.setFocusable(false);
			customIps[2] = ip_three;
		}
		if (addedOptionOne.getVisibility()==View.VISIBLE &&
				addedOptionTwo.getVisibility() == View.VISIBLE &&
				addedOptionThree.getVisibility() == View.VISIBLE) {
			addSplitLineTop.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Does nothing while the switch is off. The checks run in this order so that one click reveals
	 * only one row. Example: row one visible and row two gone: the first check fails and the
	 * second shows row two, and the third then sees row one visible and does nothing. With all
	 * three visible, the first check just refocuses row three.
	 */
	@OnClick(R.id.add_ip_call_option)
	void addIpCallOption()
	{
		if(!btnIpSwitch.isChecked())
			return;
		if (addedOptionOne.getVisibility() == View.VISIBLE && addedOptionTwo.getVisibility()==View.VISIBLE) {
			//界面显示第三个 自定义区号
			addSplitLineTop.setVisibility(View.VISIBLE);
			addedOptionThree.setVisibility(View.VISIBLE);
			etCustomIpThree.setFocusableInTouchMode(true);
			etCustomIpThree.requestFocus();
			AppUtils.showKeyboard(this,etCustomIpThree);
		}

		if (addedOptionTwo.getVisibility() == View.GONE && addedOptionOne.getVisibility()==View.VISIBLE) {
			//界面显示第二个 自定义区号
			addedOptionTwo.setVisibility(View.VISIBLE);
			etCustomIpTwo.setFocusableInTouchMode(true);
			etCustomIpTwo.requestFocus();
			AppUtils.showKeyboard(this,etCustomIpTwo);
		}


		if (addedOptionOne.getVisibility() == View.GONE) {
			//界面显示第一个 自定义区号
			addedOptionOne.setVisibility(View.VISIBLE);
			etCustomIpOne.setFocusableInTouchMode(true);
			etCustomIpOne.requestFocus();
			AppUtils.showKeyboard(this,etCustomIpOne);
		}

	}

	/**
	 * Clears the stored value at once, not at save. The other rows stay in their slots, so the
	 * next add refills slot one.
	 */
	@OnClick(R.id.btn_delete_custom_one)
	void delete_one(){

		addedOptionOne.setVisibility(View.GONE);
		etCustomIpOne.setText("");
		prefs.putString2("IpNumOne", "");

	}

	@OnClick(R.id.btn_delete_custom_two)
	void delete_two(){

		addedOptionTwo.setVisibility(View.GONE);
		etCustomIpTwo.setText("");
		etCustomIpTwo.requestFocus();
		prefs.putString2("IpNumTwo","");
	}


	/**
	 * Hides the split line too, since it is shown only while all three rows are visible.
	 */
	@OnClick(R.id.btn_delete_custom_three)
	void delete_three(){
		addSplitLineTop.setVisibility(View.GONE);
		addedOptionThree.setVisibility(View.GONE);
		etCustomIpThree.setText("");
		etCustomIpTwo.requestFocus();
		prefs.putString2("IpNumThree","");
	}

	/**
	 * Calls setPrefixEnabled directly so the enabled state follows the saved flag even if
	 * setChecked triggers no change callback.
	 */
	@Override
	protected void refreshView() {
		loadCustomIps();
		btnIpSwitch.setChecked(prefs.getBooleanOrFalse("IpState"));
		setPrefixEnabled(prefs.getBooleanOrFalse("IpState"));
	}
	

	/**
	 * Dims the area to half opacity and disables the edit boxes and delete buttons;
	 * addIpCallOption checks the switch separately.
	 */
	private void setPrefixEnabled(boolean isEnabled) {
		float alpha;
		if (isEnabled) {
			alpha = 1f;
		} else {
			alpha = 0.5f;
		}

		ipPrefixContainer.setAlpha(alpha);
		addIpPrefixOption.setAlpha(alpha);
		deletePrefixOne.setEnabled(isEnabled);
		deletePrefixTwo.setEnabled(isEnabled);
		deletePrefixThree.setEnabled(isEnabled);


		ipPrefixContainer.setEnabled(isEnabled);
		addIpPrefixOption.setEnabled(isEnabled);

		etCustomIpOne.setEnabled(isEnabled);
		etCustomIpTwo.setEnabled(isEnabled);
		etCustomIpThree.setEnabled(isEnabled);
	}


	/**
	 * A value is written only when its edit box is visible and non-empty, so an empty box leaves
	 * the stored value as it was; slots are cleared in prefs only by the delete buttons.
	 */
	@Override
	protected void saveSettings() {
		hideKeyboard();
		if (etCustomIpOne.getVisibility() == View.VISIBLE && !TextUtils.isEmpty(etCustomIpOne.getText().toString()) ) {
			prefs.putString2("IpNumOne", etCustomIpOne.getText().toString());
		}
		if (etCustomIpTwo.getVisibility() == View.VISIBLE && !TextUtils.isEmpty(etCustomIpTwo.getText().toString()) ) {
			prefs.putString2("IpNumTwo", etCustomIpTwo.getText().toString());
		}

		if (etCustomIpThree.getVisibility() == View.VISIBLE && !TextUtils.isEmpty(etCustomIpThree.getText().toString()) ) {
			prefs.putString2("IpNumThree", etCustomIpThree.getText().toString());
		}

		prefs.putBoolean2("IpState", btnIpSwitch.isChecked());
	}
}
