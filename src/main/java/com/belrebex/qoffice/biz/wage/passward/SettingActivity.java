/*
 * Presents the wage settings screen, from which the user can reset the wage password or go to the
 * forgotten-password flow. Callers open it through start, which expects a result. Resetting the
 * password opens InputPasswardActivity with request code 1001. When that screen returns,
 * onActivityResult either shows the other settings and reports RESULT_OK back to the caller, or
 * closes this screen if the user cancelled.
 */
package com.belrebex.qoffice.biz.wage.passward;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belrebex.base.core.widget.swipeback.SwipeBackActivity;
import com.belrebex.base.qoffice.analytics.Analytics;
import com.belrebex.base.qoffice.event.AnalyticsEvents;
import com.belrebex.component.helpers.ToastUtils;
import com.belrebex.hbcy.R;

public class SettingActivity extends SwipeBackActivity {

    /**
     * Opens the screen with request code 1000; the caller receives RESULT_OK only after a password
     * reset succeeds here.
     */
    public static void start(Activity context) {
        Intent intent = new Intent(context, SettingActivity.class);
        context.startActivityForResult(intent, 1000);
    }


    /**
     * The three layout fields are filled by ButterKnife.bind in onCreate; otherSetting is the one
     * whose visibility changes after a successful reset.
     */
    @BindView(R.id.re_set_password)
    RelativeLayout reSetPassword;
    @BindView(R.id.forget_password)
    RelativeLayout forgetPassword;
    @BindView(R.id.other_setting)
    LinearLayout otherSetting;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wage_setting);
        ButterKnife.bind(this);

    }

    /**
     * A single handler serves four ids. A click on other_setting matches no case and ends in
     * default, so it does nothing.
     */
    @Override
    @OnClick({R.id.back, R.id.re_set_password, R.id.forget_password, R.id.other_setting})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.re_set_password:
                Analytics.onEvent(AnalyticsEvents.CLICK_WAGE_RESET_PASSWORD);
                // Request code 1001 must match the check in onActivityResult, or the result of the
                // password screen is ignored.
                InputPasswardActivity.startForResult(this, 4, "", 1001);
                break;
            case R.id.forget_password:
                Analytics.onEvent(AnalyticsEvents.CLICK_WAGE_FORGET_PASSWORD);
                ForgetPasswordActivity.start(this);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1001) {
            if (resultCode == RESULT_OK) {
                ToastUtils.showToast((Context) this, R.string.wage_set_pwd_success);
                otherSetting.setVisibility(View.VISIBLE);
                setResult(RESULT_OK);
            } else if (resultCode == RESULT_CANCELED) {
                finish();
            }
        }
    }

}
