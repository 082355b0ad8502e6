/*
 * Top-level settings screen: rows that open sub-settings screens, web pages and the logout flow.
 * onCreate reads the device id, then shows or hides rows by app edition, device brand and the
 * user's organisation types. refreshView updates the contacts and app-update red dots from stored
 * settings and UpgradeHelper. Logout goes through a confirm dialog and an asynchronous
 * AccountManager call; on success it posts EventLogout, which this screen handles by finishing.
 * The activity is registered on the default EventBus from onCreate to onDestroy.
 */
package com.belrebex.qoffice.biz.setting.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.sankuai.waimai.router.common.DefaultUriRequest;
import com.belrebex.base.core.util.AppUtils;
import com.belrebex.base.core.util.DataCallback2;
import com.belrebex.base.core.util.PreferenceHelper;
import com.belrebex.base.core.widget.dialog.CommonDialog;
import com.belrebex.base.qoffice.analytics.Analytics;
import com.belrebex.base.qoffice.event.AnalyticsEvents;
import com.belrebex.component.helpers.ClipboardUtils;
import com.belrebex.component.helpers.CollectionUtils;
import com.belrebex.core.common.CommonRedirectActivity;
import com.belrebex.core.common.CommonWebViewActivity;
import com.belrebex.core.eventbus.EventLogout;
import com.belrebex.core.eventbus.EventRedDotRemove;
import com.belrebex.hbcy.R;
import com.belrebex.qoffice.app.DataRegistry;
import com.belrebex.qoffice.biz.advert.data.model.Customize;
import com.belrebex.qoffice.biz.contacts.model.ContactsSettingVO;
import com.belrebex.qoffice.biz.login.LoginActivity;
import com.belrebex.qoffice.biz.login.data.AccountManager;
import com.belrebex.qoffice.biz.open.OrgTypeManager;
import com.belrebex.qoffice.biz.setting.BasicSettingActivity;
import com.belrebex.qoffice.biz.workbench.WorkbenchSettingActivity;
import com.belrebex.qoffice.upgrade.UpgradeHelper;
import com.belrebex.uban.UrlConfig;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

public class SettingActivity extends BasicSettingActivity {

    @BindView(R.id.center_help)
    RelativeLayout centerHelp;

    @BindView(R.id.feedback_layout)
    RelativeLayout feedbackLayout;

    @BindView(R.id.setting_faq)
    RelativeLayout settingFaq;
    @BindView(R.id.contacts_red_dot)
    View redDotView;

    @BindView(R.id.app_red_dot)
    View appDotView;
    @BindView(R.id.invite_layout)
    View inviteLayout;

    @BindView(R.id.push_setting_layout)
    View pushView;

    @BindView(R.id.base_setting_red_dot)
    View baseSettingRedDot;
    /**
     * A new dialog is built on each tap of the logout row, and this field keeps the latest one.
     */
    private CommonDialog logoutDialog;

    /**
     * Reloaded from preferences on every refreshContactsRedDot call.
     */
    private ContactsSettingVO contactsSetting;

    /**
     * Read once in onCreate and appended to the push-settings web address in goPushSetting.
     */
    private String deviceId;

    public static void start(Activity context) {
        Intent intent = new Intent(context, SettingActivity.class);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.setting;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        AppUtils.resetBrightness(this);
        super.onCreate(savedInstanceState);
        initBaseView();
        deviceId = ClipboardUtils.getDeviceId();

        //华为 小米 魅族等 手机不显示推送设置
        if(AppUtils.isPrimaryEdition()&&!ClipboardUtils.isBrand("xiaomi")&&!ClipboardUtils.isBrand("huawei")&&!ClipboardUtils.isBrand("meizu")){
            // The row is made visible only here: for the primary edition on a device of none of
            // the three checked brands. In every other case it keeps the visibility set in the
            // layout.
            pushView.setVisibility(View.VISIBLE);
        }


        // This runs before the edition check below, so help and feedback are hidden after the
        // org-based rows have been handled.
        refreshSettingItems();

        // Help and feedback stay visible for the primary and secondary editions and are hidden for
        // any other edition.
        if (!AppUtils.isPrimaryEdition() && !AppUtils.isSecondaryEdition()) {
            centerHelp.setVisibility(View.GONE);
            feedbackLayout.setVisibility(View.GONE);
        }

        // Registration lets onEventMainThread handle red-dot removal and logout events until
        // onDestroy unregisters.
        EventBus.getDefault().register(this);
    }

    private void refreshSettingItems() {
        // Users with organisations but no education organisation lose four rows. Users with no
        // organisations, or with an education one, keep them all.
        if (OrgTypeManager.getInstance().hasOrgs() && !OrgTypeManager.getInstance().hasEduOrg()) {
            // 企业
            findViewById(R.id.contacts_setting_layout).setVisibility(View.GONE);
            // These rows are looked up by id rather than through bound fields. setting_faq is the
            // same view as the settingFaq field.
            findViewById(R.id.message_setting_layout).setVisibility(View.GONE);
            findViewById(R.id.mail_setting_layout).setVisibility(View.GONE);
            findViewById(R.id.setting_faq).setVisibility(View.GONE);
        }

        // The invite row's visibility is set in both directions, so it depends only on the
        // edition.
        if (AppUtils.isPrimaryEdition()) {
            inviteLayout.setVisibility(View.VISIBLE);
        } else {
            inviteLayout.setVisibility(View.GONE);
        }
        // The base-setting dot is hidden on every call, not only when a removal event arrives.
        hideRedDot();
    }

    private void hideRedDot() {
        baseSettingRedDot.setVisibility(View.GONE);
    }

    @Override
    protected void refreshView() {
        refreshContactsRedDot();
    }

    @Override
    protected void saveSettings() {

    }

    /**
     * Each dot is shown while its condition holds and hidden again once it no longer does.
     */
    private void refreshContactsRedDot() {
        // When nothing is stored, a default ContactsSettingVO is used so the isHasNew check below
        // never sees null.
        contactsSetting = (ContactsSettingVO) PreferenceHelper.getInstance().getObject("contactsSetting", ContactsSettingVO.class);
        if (contactsSetting == null) {
            contactsSetting = new ContactsSettingVO();
        }

        if (contactsSetting.isHasNew()) {
            redDotView.setVisibility(View.VISIBLE);
        } else {
            redDotView.setVisibility(View.GONE);
        }

        // The app dot shows whenever UpgradeHelper reports a newer version, independent of the
        // contacts dot.
        if (UpgradeHelper.hasNewVersion()) {
            appDotView.setVisibility(View.VISIBLE);
        } else {
            appDotView.setVisibility(View.GONE);
        }
    }

    //打开内部FAQ 帮助使用简介
    @OnClick(R.id.setting_faq)
    void lookTutorial() {
        // Opens the FAQ page in the in-app web view, titled with the setting_faq string, then
        // records the analytics event.
        CommonWebViewActivity.startWithTitle(this, "https://statics.office.example/cdn/htmls/FAQ/index.html",
                getString(com.belrebex.base.R.string.setting_faq));
        Analytics.onEvent(AnalyticsEvents.SETTING_FAQ);
    }

    @OnClick(R.id.base_layout)
    void goBaseSetting() {
        BaseSettingActivity.start(this);
    }

    @OnClick(R.id.safe_setting)
    void goSafeSetting() {
        SecurityActivity.start(this);
    }

    @OnClick(R.id.privacy_setting)
    void goPrivacySetting() {
        PrivacyActivity.start(this);
    }

    @OnClick(R.id.message_setting)
    void goNewMsgSetting() {
        NewMsgSettingActivity.start(this);
    }

    @OnClick(R.id.contacts_setting)
    void goContactsSetting() {
        ContactsSettingActivity.start(this);
    }

    @OnClick(R.id.mail_setting)
    void goMailSetting() {
        // Mail settings are opened through the router path rather than a direct activity start,
        // with "isRouter" set.
        new DefaultUriRequest(this, "/mail/mailSettingActivity")
                .putExtra("isRouter", true)
                .start();
    }

    @OnClick(R.id.about_setting)
    void goAboutSetting() {
        AboutActivity.start(this);
    }

    @OnClick(R.id.call_setting)
    void goMessageSetting() {
        SettingCallActivity.start(this);
    }

    @OnClick(R.id.msg_setting)
    void goCallSetting() {
        MessageSettingActivity.start(this);
    }

    // 工作台设置
    @OnClick(R.id.workbench_setting)
    void goWorkbenchSetting() {
        WorkbenchSettingActivity.start(this);
    }

    //推送设置
    @OnClick(R.id.push_setting)
    void goPushSetting() {
        Analytics.onEvent(AnalyticsEvents.PUSH_SETTING);//设置中推送设置
        // The web address is UrlConfig.reserved8 with the device id read in onCreate appended.
        CommonWebViewActivity.startWithCookie(this,UrlConfig.reserved8+deviceId,true,false);
    }

    @OnClick(R.id.invite_layout)
    void goinvite() {

        Analytics.onEvent(AnalyticsEvents.INVITE);//设置中邀请
        // Only the first entry of the list requested with argument 5 is used.
        ArrayList<Customize> customizes = DataRegistry.getInstance().getAdvertRepository().getCustomizeList(5);
        if (CollectionUtils.isNotEmpty(customizes)) {
            Customize customize = customizes.get(0);
            // A non-empty list whose first entry has a blank action opens nothing and does not
            // fall back to the web page.
            if (!TextUtils.isEmpty(customize.getAction())) {
                CommonRedirectActivity.launch(this, customize.getAction());
            }
        } else {
            // The fallback page is opened only when the list is null or empty.
            CommonWebViewActivity.startWithCookie(this, UrlConfig.reserved10, true, false);
        }
    }

    @OnClick(R.id.share_setting)
    void share() {
        ShareActivity.start(this);
        Analytics.onEvent(AnalyticsEvents.SHARE);
    }

    @OnClick(R.id.center_help)
    void help() {
        CommonWebViewActivity.startWithTitle(this, "https://statics.office.example/cdn/htmls/newbie-guide",
                getString(com.belrebex.base.R.string.center_help));
    }

    @OnClick(R.id.logout_layout)
    void goLogout() {
        // Confirming the dialog calls logout; dismissing it leaves the session unchanged.
        logoutDialog = new CommonDialog(this, new CommonDialog.OnConfirmListener() {
            @Override
            public void onConfirm() {
                logout();
            }
        });

        logoutDialog.setTitle(getString(com.belrebex.base.R.string.logout_notice));
        // The TextView is inflated without a parent because the dialog takes it as its custom
        // content.
        TextView textView = (TextView) View.inflate(this, com.belrebex.didi.R.layout.dialog_text_view, null);
        textView.setText(getString(com.belrebex.base.R.string.logout_content));

        logoutDialog.setCustomView(textView);
        logoutDialog.show();

    }

    @OnClick(R.id.feedback_layout)
    void goFeedback() {
        FeedbackActivity.start(this);
    }

    public void logout() {
        // The progress dialog stays up until one of the two callbacks below hides it.
        showProgressDialog(getString(com.belrebex.base.R.string.unlogin_loading));
        AccountManager.getInstance().logout(new DataCallback2(this) {

            @Override
            protected void onDataSuccess(Object result) {
                hideProgressDialog();
                // On success the login screen is started first, then EventLogout is posted so this
                // screen and the security screen finish.
                LoginActivity.start(SettingActivity.this);
                EventLogout eventLogout = new EventLogout();
                eventLogout.isFinish = true;
                EventBus.getDefault().post(eventLogout);
            }

            @Override
            public void onException(int code, String msg) {
                // On failure the base callback's handling runs, then the progress dialog is hidden
                // and the user stays on this screen.
                super.onException(code, msg);
                hideProgressDialog();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the register call in onCreate.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Only the base-setting dot reacts to this event. The contacts and app dots change only in
     * refreshView.
     */
    public void onEventMainThread(EventRedDotRemove event) {
        hideRedDot();
    }

    /**
     * Finishes this screen for any posted EventLogout, including the one logout posts on success.
     */
    public void onEventMainThread(EventLogout event) {
        finish();
    }
}
