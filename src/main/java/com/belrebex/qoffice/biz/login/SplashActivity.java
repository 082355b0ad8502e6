/*
 * Acts as the app's entry screen. It checks the APK signature, requests storage and phone-state
 * permissions, then routes the user to the login screen when no login token is stored, or to the
 * main screen otherwise. Only on the token path can a stored advert image be shown with a short
 * skip countdown. A single Runnable held in countdownTask is posted on the shared main handler and
 * re-posts itself each second while an advert is shown. Taps on the picture or detail button cut
 * the countdown short and queue a redirect to the advert's action, and onDestroy removes whatever
 * tick is still pending.
 */
package com.belrebex.qoffice.biz.login;

import android.Manifest;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.belrebex.base.core.AppBaseActivity;
import com.belrebex.base.qoffice.analytics.Analytics;
import com.belrebex.base.qoffice.event.AnalyticsEvents;
import com.belrebex.component.ComponentManager;
import com.belrebex.component.helpers.CollectionUtils;
import com.belrebex.component.helpers.ToastUtils;
import com.belrebex.core.common.CommonRedirectActivity;
import com.belrebex.core.error.AppHelper;
import com.belrebex.core.error.SignatureChecker;
import com.belrebex.hbcy.R;
import com.belrebex.qoffice.app.DataRegistry;
import com.belrebex.qoffice.biz.advert.data.model.Customize;
import com.belrebex.qoffice.biz.login.data.AccountManager;
import com.belrebex.qoffice.biz.main.MainActivity;
import com.tbruyelle.rxpermissions2.RxPermissions;

import java.util.ArrayList;

public class SplashActivity extends AppBaseActivity {

    /**
     * Each tick decrements this before showing it and leaves the screen once it is 1 or less;
     * clicks force it to 1 so the next tick leaves at once.
     */
    private int countdown = 4;
    /**
     * Set only by loadAdvert when a stored advert exists; while false, both countdown tasks skip
     * the timer and leave on their first run.
     */
    private boolean hasAdvert = false;
    /**
     * Holds the tick currently scheduled on the main handler, so the tick can re-post itself and
     * clicks and onDestroy can remove it.
     */
    private Runnable countdownTask;
    private Customize advert;
    private SimpleDraweeView pictureView;
    private TextView detailView;
    private TextView timeView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        this.pictureView = (SimpleDraweeView) findViewById(R.id.spalash_picture);
        pictureView.setOnClickListener(this);
        this.detailView = (TextView) findViewById(R.id.spalash_detail);
        detailView.setOnClickListener(this);
        detailView.setVisibility(View.GONE);

        this.timeView = (TextView) findViewById(R.id.spalash_time);
        timeView.setOnClickListener(this);
        timeView.setVisibility(View.GONE);

        // The check runs before the permission request, so a failed check shows a toast and closes
        // the screen without scheduling anything.
        SignatureChecker checker = new SignatureChecker(this, "");
        boolean check = checker.checkSignature();
        if (!check) {
            ToastUtils.show(this, "签名不正确，请从官方渠道下载");
            finish();
            return;
        }
        // RxPermissions emits one result for the three permissions, true only when all of them
        // were granted.
        new RxPermissions(this).request(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest
                .permission.READ_EXTERNAL_STORAGE, Manifest
                .permission.READ_PHONE_STATE).subscribe(granted ->
				onPermissionResult(granted));
    }

    private void onPermissionResult(Boolean b) throws Exception {
        if (b) {
            checkSession();
        } else {
            // On denial the dialog's callback finishes the activity, so the app does not continue
            // past the splash.
            AppHelper.showPermissionDialog(SplashActivity.this, getString(com.belrebex.base.R.string.permision_storage),
                    (dialog) -> finish());
        }
    }

    private void checkSession() {
        String token = AccountManager.getInstance().getLoginToken();

		// The login path never calls loadAdvert, so hasAdvert stays false and the login tick
		// leaves on its first run; on the token path loadAdvert runs first so the first tick
		// already sees the advert.
		if (TextUtils.isEmpty(token)) {
			startLoginCountdown();
		} else {
			loadAdvert();
			startMainCountdown();
		}
	}

    private void loadAdvert() {
        // Show the first stored splash advert, if any
        ArrayList<Customize> datas = DataRegistry.getInstance().getAdvertRepository().getByType(3);
        if (CollectionUtils.isNotEmpty(datas)) {
            this.hasAdvert = true;
            this.advert = datas.get(0);
            // The detail button appears only when the advert has both an action and a button
            // label; its visibility later decides whether a picture tap may open the action.
            if (!TextUtils.isEmpty(advert.getAction()) && !TextUtils.isEmpty(advert
                    .getButtonName())) {
                detailView.setVisibility(View.VISIBLE);
                detailView.setText(advert.getButtonName());
            }

            showImage(advert.getImgUrl());
        }
    }

    private void showImage(String imgUrl) {
        // With no URL the picture stays empty and no advert impression is tracked.
        if (TextUtils.isEmpty(imgUrl)) {
            return;
        }
        Uri uri = Uri.parse(imgUrl);
        AbstractDraweeController controller = Fresco
                .newDraweeControllerBuilder()
                .setUri(uri)
                .setAutoPlayAnimations(true)
                .build();
        pictureView.setController(controller);
        Analytics.trackAdvert(imgUrl, "");
    }


    private void startMainCountdown() {

        countdownTask = new Runnable() {
            @Override
            public void run() {
                if (!hasAdvert) {
                    timeView.setVisibility(View.GONE);
                    MainActivity.start(SplashActivity.this);
                    finish();
                    return;
                }
                // Worked example with an advert: the first tick runs at once and shows 3, the next
                // shows 2 a second later, and the third brings countdown to 1 and opens the main
                // screen.
                timeView.setVisibility(View.VISIBLE);
                countdown--;
                timeView.setText(getString(com.belrebex.base.R.string.splash_pass, countdown));
                if (countdown <= 1) {
                    MainActivity.start(SplashActivity.this);
                    finish();
                } else {
                    // The tick re-posts the same field object, so removeCallbacks(countdownTask)
                    // elsewhere cancels whichever tick is pending.
                    ComponentManager.getInstance().getMainHandler().postDelayed
                            (countdownTask, 1000);
                }
            }
        };
        ComponentManager.getInstance().getMainHandler().post(countdownTask);
    }

    private void startLoginCountdown() {

        // Same tick logic as the main path, but it ends in LoginActivity.
        countdownTask = new Runnable() {
            @Override
            public void run() {
                if (!hasAdvert) {
                    timeView.setVisibility(View.GONE);
                    LoginActivity.start(SplashActivity.this);
                    finish();
                    return;
                }
                timeView.setVisibility(View.VISIBLE);
                countdown--;
                timeView.setText(getString(com.belrebex.base.R.string.splash_pass, countdown));
                if (countdown <= 1) {
                    LoginActivity.start(SplashActivity.this);
                    finish();
                } else {
                    ComponentManager.getInstance().getMainHandler().postDelayed
                            (countdownTask, 1000);
                }
            }
        };
        // Unlike the main path, the first tick is delayed one second instead of posted at once.
        ComponentManager.getInstance().getMainHandler().postDelayed
                (countdownTask, 1000);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.spalash_picture:
                // A picture tap acts only when the advert has an action and the detail button is
                // hidden; when the button is shown, only the button opens the action.
                if (advert != null && !TextUtils.isEmpty
                        (advert.getAction()) && detailView.getVisibility() == View
                        .GONE) {
                    // Removing the pending tick and re-posting it with countdown at 1 makes the
                    // next tick drop to 0, start MainActivity and finish; the redirect runnable is
                    // posted after it, so it runs after MainActivity has been started.
                    ComponentManager.getInstance().getMainHandler().removeCallbacks
                            (countdownTask);
                    timeView.setVisibility(View.GONE);
                    countdown = 1;
                    Analytics.onEvent
                            (AnalyticsEvents.SPLASH_PICTURE_CLICK);
                    ComponentManager.getInstance().getMainHandler().post(countdownTask);
                    ComponentManager.getInstance().getMainHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            if (!TextUtils.isEmpty(advert.getAction())) {
                                CommonRedirectActivity.launch(SplashActivity
                                        .this, advert.getAction());
                            }
                        }
                    });
                    Analytics.trackAdvert(advert.getImgUrl(), "");
                }
                break;
            case R.id.spalash_time:
                // The time view becomes visible only from a tick that has an advert; tapping it
                // skips the remaining countdown and goes straight to the main screen.
                Analytics.trackAdvert(advert.getImgUrl(), "");
                ComponentManager.getInstance().getMainHandler().removeCallbacks
                        (countdownTask);
                MainActivity.start(this);
                finish();
                break;
            case R.id.spalash_detail:
                // Same sequence as the picture tap, but it works whenever an action exists and
                // does not track the advert again.
                if (advert != null && !TextUtils.isEmpty
                        (advert.getAction())) {
                    Analytics.onEvent
                            (AnalyticsEvents.SPLASH_DETAIL_CLICK);
                    ComponentManager.getInstance().getMainHandler().removeCallbacks
                            (countdownTask);
                    timeView.setVisibility(View.GONE);
                    countdown = 1;
                    ComponentManager.getInstance().getMainHandler

                            ().post(countdownTask);
                    ComponentManager.getInstance().getMainHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            if (!TextUtils.isEmpty(advert.getAction())) {
                                CommonRedirectActivity.launch(SplashActivity
                                        .this, advert.getAction());
                            }
                        }
                    });
                }

                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Removing the pending tick first stops a queued tick from starting another screen after
        // this activity is destroyed.
        ComponentManager.getInstance().getMainHandler().removeCallbacks(countdownTask);
        super.onDestroy();
    }
}
