/*
 * About screen showing the app name and version, a red dot when an upgrade exists, and entries for
 * the guide, upgrade, agreement pages and assistant. Repeated taps on the logo image turn on a
 * stored log switch. A Handler timer counts the taps and sets the count back to zero after a
 * pause. refreshView runs from the base class on resume, so the red dot is checked each time the
 * screen returns while logged in.
 */
package com.belrebex.qoffice.biz.setting.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belrebex.base.core.util.PreferenceHelper;
import com.belrebex.base.core.widget.avatar.AvatarImageView;
import com.belrebex.component.helpers.ToastUtils;
import com.belrebex.core.common.CommonWebViewActivity;
import com.belrebex.core.error.AppHelper;
import com.belrebex.hbcy.R;
import com.belrebex.qoffice.biz.guide.GuideActivity;
import com.belrebex.qoffice.biz.open.OrgTypeManager;
import com.belrebex.qoffice.biz.setting.BasicSettingActivity;
import com.belrebex.qoffice.upgrade.UpgradeHelper;

/**
 * 关于界面
 */
public class AboutActivity extends BasicSettingActivity {

    @BindView(R.id.tvAppName)
    TextView tvAppName;
    @BindView(R.id.app_red_dot)
    View appDotView;
    @BindView(R.id.img_youban)
    AvatarImageView image;

    /**
     * Number of taps, each within the reset window, needed to turn logging on. The prompt counts
     * down toward this number.
     */
    private int maxClickCount = 8;
    private int clickCount = 0;
    /**
     * Milliseconds allowed between taps before resetClickCountTask puts clickCount back to zero.
     */
    private int clickResetDelay = 1000;
    private Handler handler = new Handler();

    public static void start(Activity activity) {
        Intent intent = new Intent(activity, AboutActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.about);
        ButterKnife.bind(this);
        initBack();
        tvAppName.setText(getString(com.belrebex.didi.R.string.app_name) + "  V1.0.0");
        updateWelcomeVisibility();
        image.setImageResource(com.belrebex.didi.R.drawable.out_share);
        image.setOnClickListener(this::onImageClicked);
    }

    private void onImageClicked(View view) {
        handleLogoClick();
    }

    @Override
    protected void refreshView() {
        updateRedDot();
    }

    @Override
    protected void saveSettings() {

    }

    private void updateRedDot() {
        // Only shows the dot. Nothing here hides it again once it is shown.
        if (UpgradeHelper.hasNewVersion()) {
            appDotView.setVisibility(View.VISIBLE);
        }
    }


    @OnClick(R.id.tvAppName)
    void openTool(View view) {
    }

    private void updateWelcomeVisibility() {
        if (OrgTypeManager.getInstance().hasOrgs()) {
            findViewById(R.id.welcome_layout).setVisibility(View.GONE);
        }
    }

    @OnClick(R.id.welcome_layout)
    void goWelcome() {
        GuideActivity.start(this, true);
    }

    @OnClick(R.id.new_feature_layout)
    void goNewFeature() {
        GuideActivity.start(this, true);
    }

    @OnClick(R.id.upgrade)
    void upgrade(){
        if (UpgradeHelper.hasNewVersion()) {
            UpgradeActivity.start(this);
        } else {
            showToast(getString(com.belrebex.base.R.string.is_new));
        }
    }

    @OnClick(R.id.service_agreement)
    void clickService() {
        CommonWebViewActivity.startWithCookie(this, "https://statics.portal.example/cdn/htmls/service-contract/index.html", true, false);
    }

    @OnClick(R.id.personal_agreement)
    void clickPerson() {
        CommonWebViewActivity.startWithCookie(this, "https://statics.portal.example/cdn/htmls/privacy-policy/index.html", true, false);
    }

    /**
     * 连续点击图标开启日志开关，已开启时点击一次即关闭
     */
    void handleLogoClick() {
        PreferenceHelper preferenceHelper = PreferenceHelper.getInstance();
        if (preferenceHelper.getBooleanWithDefault("log_switch", false)) {
            PreferenceHelper.getInstance().putBoolean2("log_switch", false);
            ToastUtils.show(this, getString(com.belrebex.base.R.string.close_log_switch));
        } else {
            // Each tap cancels the pending reset and schedules a fresh one, so the count survives
            // only while taps come less than clickResetDelay apart.
            handler.removeCallbacks(resetClickCountTask);
            handler.postDelayed(resetClickCountTask, clickResetDelay);
            clickCount++;
            // Worked example: taps one and two are silent. Tap three shows the prompt with 8 - 3 =
            // 5 left, and tap seven shows 1 left. Tap eight stores the switch as on.
            if (clickCount >= 3) {
                if (clickCount == maxClickCount) {
                    PreferenceHelper.getInstance().putBoolean2("log_switch", true);
                    ToastUtils.show(this, getString(com.belrebex.base.R.string.open_log_switch));
                    // The image stops taking clicks for 2000 ms. With the switch now on, a single
                    // tap would turn it off, and this keeps the taps that follow the eighth from
                    // doing that.
                    image.setClickable(false);
                    handler.postDelayed(() -> restoreImageClickable(), 2000);
                } else {
                    ToastUtils.show(this, getString(com.belrebex.base.R.string.open_log_prompt, (maxClickCount - clickCount)));
                }
            }
        }
    }

    private void restoreImageClickable() {
        // The delayed task can run after the screen has finished or after its views were unbound,
        // so it checks both first.
        if (!isFinished() && image != null) {
            image.setClickable(true);
        }
    }

    Runnable resetClickCountTask = new Runnable() {
        @Override
        public void run() {
            clickCount = 0;
        }
    };

    /**
     * 内部助手
     */
    @OnClick(R.id.assistant_layout)
    void click() {
        AppHelper.openAssistant(this);
    }
}
