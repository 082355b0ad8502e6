/*
 * Connects the settings screen's layout to a SettingActivity. The constructor finds each required
 * view by id in the source view and stores some of them in the activity's fields. It also gives
 * seventeen views a debounced click listener that calls the matching activity method. Each clicked
 * view is also kept in a private field here so that unbind can later remove its listener. The
 * constructor runs once; unbind then clears the activity's view fields and the listeners, and
 * throws if it is called a second time.
 */
package com.belrebex.qoffice.biz.setting.activity;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belrebex.hbcy.R;

public class SettingActivity_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind, which treats null here as the sign that the
     * bindings were already cleared.
     */
    private SettingActivity activity;
    /**
     * Click targets are held here separately from the activity's fields because many of them
     * (base, safe, privacy and the rest) are bound only to a method. The activity keeps no field
     * for those, so these references are the only way to reach them at unbind time.
     */
    private View pushLayoutView;
    private View inviteLayoutView;
    private View centerHelpView;
    private View settingFaqView;
    private View feedbackLayoutView;
    private View baseSettingLayoutView;
    private View safeSettingLayoutView;
    private View privacySettingLayoutView;
    private View newMsgSettingLayoutView;
    private View contactsSettingLayoutView;
    private View mailSettingLayoutView;
    private View aboutSettingLayoutView;
    private View messageSettingLayoutView;
    private View callSettingLayoutView;
    private View workbenchSettingLayoutView;
    private View scanShareView;
    private View logoutLayoutView;

    /**
     * If an id is missing from source, Butter Knife's findRequiredView throws an exception whose
     * message includes the quoted description. A layout lacking any of these ids therefore cannot
     * be bound at all.
     */
    public SettingActivity_ViewBinding(final SettingActivity activity, View source) {
        this.activity = activity;
        // The red-dot indicators are bound as plain views with no click handling.
        activity.redDotView = Utils.findRequiredView(source, R.id.contacts_red_dot, "field 'redDotView'");
        activity.appDotView = Utils.findRequiredView(source, R.id.app_red_dot, "field 'appDotView'");
        // One lookup serves both the field and the click method. The same view reference goes to
        // activity.pushView and to pushLayoutView.
        View view = Utils.findRequiredView(source, R.id.push_setting_layout, "field 'pushView' and method 'goPushSetting'");
        activity.pushView = view;
        this.pushLayoutView = view;
        // DebouncingOnClickListener ignores further clicks on any debounced view until its
        // re-enable step has been posted back through the main thread. A rapid double tap
        // therefore calls goPushSetting only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                activity.goPushSetting();
            }
        });
        activity.baseSettingRedDot = Utils.findRequiredView(source, R.id.base_setting_red_dot, "field 'baseSettingRedDot'");
        View view2 = Utils.findRequiredView(source, R.id.invite_layout, "field 'inviteLayout' and method 'goinvite'");
        activity.inviteLayout = view2;
        this.inviteLayoutView = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                activity.goinvite();
            }
        });
        View view3 = Utils.findRequiredView(source, R.id.center_help, "field 'centerHelp' and method 'help'");
        // castView checks that the found view is a RelativeLayout before assigning it. The
        // activity field's type and the layout element must agree or binding fails here.
        activity.centerHelp = Utils.castView(view3, R.id.center_help, "field 'centerHelp'", RelativeLayout.class);
        this.centerHelpView = view3;
        view3.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                activity.help();
            }
        });
        View view4 = Utils.findRequiredView(source, R.id.setting_faq, "field 'settingFaq' and method 'lookTutorial'");
        activity.settingFaq = Utils.castView(view4, R.id.setting_faq, "field 'settingFaq'", RelativeLayout.class);
        this.settingFaqView = view4;
        view4.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                activity.lookTutorial();
            }
        });
        View view5 = Utils.findRequiredView(source, R.id.feedback_layout, "field 'feedbackLayout' and method 'goFeedback'");
        activity.feedbackLayout = Utils.castView(view5, R.id.feedback_layout, "field 'feedbackLayout'", RelativeLayout.class);
        this.feedbackLayoutView = view5;
        view5.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                activity.goFeedback();
            }
        });
        // From here on, views are bound only for their click methods, with no activity field. This
        // binder's field is the sole reference used later to remove the listener.
        View view6 = Utils.findRequiredView(source, R.id.base_setting_layout, "method 'goBaseSetting'");
        this.baseSettingLayoutView = view6;
        view6.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                activity.goBaseSetting();
            }
        });
        View view7 = Utils.findRequiredView(source, R.id.safe_setting_layout, "method 'goSafeSetting'");
        this.safeSettingLayoutView = view7;
        view7.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                activity.goSafeSetting();
            }
        });
        View view8 = Utils.findRequiredView(source, R.id.privacy_setting_layout, "method 'goPrivacySetting'");
        this.privacySettingLayoutView = view8;
        view8.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                activity.goPrivacySetting();
            }
        });
        View view9 = Utils.findRequiredView(source, R.id.new_msg_setting_layout, "method 'goNewMsgSetting'");
        this.newMsgSettingLayoutView = view9;
        view9.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                activity.goNewMsgSetting();
            }
        });
        View view10 = Utils.findRequiredView(source, R.id.contacts_setting_layout, "method 'goContactsSetting'");
        this.contactsSettingLayoutView = view10;
        view10.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                activity.goContactsSetting();
            }
        });
        View view11 = Utils.findRequiredView(source, R.id.mail_setting_layout, "method 'goMailSetting'");
        this.mailSettingLayoutView = view11;
        view11.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                activity.goMailSetting();
            }
        });
        View view12 = Utils.findRequiredView(source, R.id.about_setting_layout, "method 'goAboutSetting'");
        this.aboutSettingLayoutView = view12;
        view12.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                activity.goAboutSetting();
            }
        });
        View view13 = Utils.findRequiredView(source, R.id.setting_call_layout, "method 'goMessageSetting'");
        this.messageSettingLayoutView = view13;
        view13.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                activity.goMessageSetting();
            }
        });
        View view14 = Utils.findRequiredView(source, R.id.message_setting_layout, "method 'goCallSetting'");
        this.callSettingLayoutView = view14;
        view14.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                activity.goCallSetting();
            }
        });
        View view15 = Utils.findRequiredView(source, R.id.workbench_setting_layout, "method 'goWorkbenchSetting'");
        this.workbenchSettingLayoutView = view15;
        view15.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                activity.goWorkbenchSetting();
            }
        });
        View view16 = Utils.findRequiredView(source, R.id.scan_share, "method 'share'");
        this.scanShareView = view16;
        view16.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                activity.share();
            }
        });
        View view17 = Utils.findRequiredView(source, R.id.logout_layout, "method 'goLogout'");
        this.logoutLayoutView = view17;
        view17.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                activity.goLogout();
            }
        });
    }

    @Override
    public void unbind() {
        // Copying to a local and nulling this.activity before clearing anything makes a repeated
        // call fail at the null check instead of touching already-cleared fields.
        SettingActivity activity = this.activity;
        if (activity == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.activity = null;
        activity.redDotView = null;
        activity.appDotView = null;
        activity.pushView = null;
        activity.baseSettingRedDot = null;
        activity.inviteLayout = null;
        activity.centerHelp = null;
        activity.settingFaq = null;
        activity.feedbackLayout = null;
        // Each anonymous listener captures the final activity parameter. Removing the listeners
        // means these views no longer hold a path back to the activity after unbind.
        this.pushLayoutView.setOnClickListener(null);
        this.pushLayoutView = null;
        this.inviteLayoutView.setOnClickListener(null);
        this.inviteLayoutView = null;
        this.centerHelpView.setOnClickListener(null);
        this.centerHelpView = null;
        this.settingFaqView.setOnClickListener(null);
        this.settingFaqView = null;
        this.feedbackLayoutView.setOnClickListener(null);
        this.feedbackLayoutView = null;
        this.baseSettingLayoutView.setOnClickListener(null);
        this.baseSettingLayoutView = null;
        this.safeSettingLayoutView.setOnClickListener(null);
        this.safeSettingLayoutView = null;
        this.privacySettingLayoutView.setOnClickListener(null);
        this.privacySettingLayoutView = null;
        this.newMsgSettingLayoutView.setOnClickListener(null);
        this.newMsgSettingLayoutView = null;
        this.contactsSettingLayoutView.setOnClickListener(null);
        this.contactsSettingLayoutView = null;
        this.mailSettingLayoutView.setOnClickListener(null);
        this.mailSettingLayoutView = null;
        this.aboutSettingLayoutView.setOnClickListener(null);
        this.aboutSettingLayoutView = null;
        this.messageSettingLayoutView.setOnClickListener(null);
        this.messageSettingLayoutView = null;
        this.callSettingLayoutView.setOnClickListener(null);
        this.callSettingLayoutView = null;
        this.workbenchSettingLayoutView.setOnClickListener(null);
        this.workbenchSettingLayoutView = null;
        this.scanShareView.setOnClickListener(null);
        this.scanShareView = null;
        this.logoutLayoutView.setOnClickListener(null);
        this.logoutLayoutView = null;
    }
}
