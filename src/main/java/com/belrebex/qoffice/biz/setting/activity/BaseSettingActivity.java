/*
 * Basic settings screen for the message signature, IP dialing, earphone mode, opening links in a
 * browser and dual-SIM calling. On create it seeds a default signature once. While no dual-SIM
 * choice is stored, it asks for phone-state permission and probes the SIMs to preset that switch.
 * refreshView fills the views from preferences on each resume while logged in, and saveSettings
 * writes the earphone and browser switches back on pause. The dual-SIM switch is stored the moment
 * it changes.
 */
package com.belrebex.qoffice.biz.setting.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.belrebex.base.core.util.AppUtils;
import com.belrebex.base.core.util.PreferenceHelper;
import com.belrebex.base.qoffice.analytics.Analytics;
import com.belrebex.base.qoffice.event.AnalyticsEvents;
import com.belrebex.component.widget.switchbutton.SwitchButton;
import com.belrebex.core.error.sim.DualSimHelper;
import com.belrebex.hbcy.R;
import com.belrebex.qoffice.biz.login.data.AccountManager;
import com.belrebex.qoffice.biz.setting.BasicSettingActivity;
import com.tbruyelle.rxpermissions2.RxPermissions;

/**
 * 基本设置
 */

public class BaseSettingActivity extends BasicSettingActivity {

    @BindView(R.id.tvMsgSign)
    TextView tvMsgSign;
    @BindView(R.id.font_size_red_dot)
    View fontSizeRedDot;
    @BindView(R.id.switch_btn_earphone)
    SwitchButton btnEarphone;
    @BindView(R.id.switch_btn_browser)
    SwitchButton btnBrowser;
    @BindView(R.id.tv_ip_setting)
    TextView tvIpSetting;
    @BindView(R.id.switch_btn_double_card)
    SwitchButton btnDoubleCard;
    private boolean doubleCardGranted = false;

    public static void start(Activity activity) {
        Intent intent = new Intent(activity, BaseSettingActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate. prefs only becomes usable after that call, which assigns it
        // in the base class.
        AppUtils.resetBrightness(this);
        super.onCreate(savedInstanceState);

        // Seeds the signature only once: it stores the template filled with the account phone and
        // sets MsgSignFirst, so a signature the user later empties is not refilled.
        if (prefs.getString("MsgSignCustom").length() == 0 && !prefs.getBooleanWithDefault("MsgSignFirst", false)) {
            prefs.putString2("MsgSignCustom", getString(com.belrebex.base.R.string.msgsetting_design, AccountManager.getInstance().getPhone()));
            prefs.putBoolean2("MsgSignFirst", true);
        }
        initBack();

        // The permission is requested only while no dual-SIM choice is stored. A denied request
        // leaves the switch as it is read below.
        if (!PreferenceHelper.getInstance().contains("doublecard")){
            RxPermissions rxPermissions = new RxPermissions(this);
            rxPermissions.request(Manifest.permission.READ_PHONE_STATE)
                    .subscribe(this::onReadPhoneStatePermission);
        }

        // Reads doubleCardGranted at this moment. The permission result arrives later and moves the
        // switch, storing nothing, while no value is stored.
        btnDoubleCard.setChecked(PreferenceHelper.getInstance().getBooleanWithDefault("doublecard", doubleCardGranted));

        // Attached after the initial setChecked, so that call stores nothing. From here on, every
        // change by the user saves true or false at once, which also stops later probe results
        // from moving the switch.
        btnDoubleCard.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    PreferenceHelper.getInstance().putBoolean2("doublecard", true);
                } else {
                    PreferenceHelper.getInstance().putBoolean2("doublecard", false);
                }
            }
        });
    }

    private void onReadPhoneStatePermission(Boolean granted) throws Exception {
        if (granted) {
            DualSimHelper.checkDualSim(this, new DualSimHelper.Callback() {
                @Override
                public void onResult(boolean hasPermission, boolean isAllAllow) {
                    // Both flags must be true. If either one is false, the switch is shown as off.
                    if (hasPermission && isAllAllow) {
                        doubleCardGranted = true;

                    } else {
                        doubleCardGranted = false;
                    }
                    if (!PreferenceHelper.getInstance().contains("doublecard")) {
                        // setCheckedNoEvent keeps the listener quiet, so the probe result is shown
                        // without being stored.
                        btnDoubleCard.setCheckedNoEvent(doubleCardGranted);
                    }
                }
            });
        }
    }

    /**
     * 签名
     */
    @OnClick(R.id.msg_sign_group)
    void goMsgSignSetting(){
        Analytics.onEvent(AnalyticsEvents.CLICK_MSG_SIGN_SETTING);
        MsgSignSettingActivity.start(this);
    }

    /**
     * 清理缓存
     */
    @OnClick(R.id.clear_cache_group)
    void goClearCache(){
        ClearCacheActivity.start(this);
    }

    /**
     * 字体大小
     */
    @OnClick(2131297419)
    void goFontSize(){
        FontSizeActivity.start(this);
    }

    /**
     * ip拨号
     */
    @OnClick(2131297691)
    void goIpCall(){
        IPSettingActivity.start(this);
        Analytics.onEvent(AnalyticsEvents.CLICK_IP_CALL_SETTING);
    }

    @Override
    protected void refreshView() {
        // With msg_sign off, the label reads the close string whatever signature is saved.
        tvMsgSign.setText(prefs.getBooleanOrFalse("msg_sign")
                ? prefs.getString("MsgSignCustom") : getString(com.belrebex.base.R.string.close));

        if (PreferenceHelper.getInstance().getBooleanOrFalse("IpState")){
            tvIpSetting.setText(getResources().getString(com.belrebex.base.R.string.open));
        }else{
            tvIpSetting.setText(getResources().getString(com.belrebex.base.R.string.close));
        }

        btnEarphone.setChecked(prefs.getBooleanOrFalse("EarPhone"));

        boolean openBrowser = false;
        // Below API 21 the browser switch defaults to on when nothing is stored. From 21 up, the
        // store's own default applies.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            openBrowser = PreferenceHelper.getCacheHelper().getBoolean("set_browser", true);
        } else {
            openBrowser = PreferenceHelper.getCacheHelper().getBoolean("set_browser");
        }

        btnBrowser.setChecked(openBrowser);

        // Worked example: msg_sign on with an empty MsgSignCustom leaves tvMsgSign empty. MsgGroup
        // is then reset, signature and IP dialing are turned off, the IP label reads close, the
        // earphone switch is cleared and the signature label is set to close. On pause,
        // saveSettings then saves the cleared earphone switch as false.
        if (isMsgSignEmpty()) {
            prefs.putString2("MsgGroup",getString(com.belrebex.base.R.string.setting_msg_group_phone_advance));
            prefs.putBoolean2("msg_sign",false);
            prefs.putBoolean2("IpState",false);
            tvIpSetting.setText(getResources().getString(com.belrebex.base.R.string.close));
            btnEarphone.setChecked(false);
            setTextIfEmpty(tvMsgSign, getString(com.belrebex.base.R.string.close));
        }
    }

    @Override
    protected void saveSettings() {
        // EarPhone goes to prefs and set_browser goes to the cache helper, which are the same
        // stores refreshView reads each one from.
        prefs.putBoolean2("EarPhone", btnEarphone.isChecked());
        PreferenceHelper.getCacheHelper().putBoolean("set_browser", btnBrowser.isChecked());
    }

    @Override
    protected boolean isMsgSignEmpty() {
        if (TextUtils.isEmpty(tvMsgSign.getText())) {
            return true;
        }
        return false;
    }

    @Override
    public int getLayoutId() {
        return R.layout.base_setting;
    }

    @OnClick(2131297061)
    public void onViewClicked() {
        TabSettingActivity.start(this);
    }
}
