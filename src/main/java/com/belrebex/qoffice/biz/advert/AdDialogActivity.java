/*
 * Shows a full-screen ad image loaded from a local file and routes taps on it. Callers go through
 * start, which passes the file path and an action string as extras and does nothing while the
 * static showing flag is set. onCreate sets that flag once the image is set, and onDestroy clears
 * it.
 */
package com.belrebex.qoffice.biz.advert;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.belrebex.base.R;
import com.belrebex.base.qoffice.analytics.Analytics;
import com.belrebex.base.qoffice.event.AnalyticsEvents;
import com.belrebex.core.common.CommonRedirectActivity;

import java.io.File;

public class AdDialogActivity extends Activity {

    /**
     * Process-wide guard read by start. It is true from a successful onCreate until onDestroy, so
     * an activity that finishes early for a missing file never sets it.
     */
    public static boolean showing;

    @BindView(R.id.intro_image_view)
    SimpleDraweeView introImageView;

    public static void start(Context context, String path, String action) {
        if (showing) {
            return;
        }
        Intent intent = new Intent(context, AdDialogActivity.class);
        intent.putExtra("path", path);
        intent.putExtra("action", action);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.banner_dialog);
        ButterKnife.bind(this);
        String path = getIntent().getStringExtra("path");
        // A null, empty or nonexistent path closes the activity before the flag is set, e.g. when
        // a cached image was deleted after the ad was saved.
        if (TextUtils.isEmpty(path) || !new File(path).exists()) {
            finish();
            return;
        }
        introImageView.setImageURI("file://" + path);
        showing = true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        showing = false;
    }

    @OnClick({R.id.root_layout, R.id.close_btn, R.id.intro_image_view})
    public void onClick(View v) {
        // Only an image tap forwards the stored action to the redirect screen. The close button
        // logs a close event, and a tap on the root only dismisses, with no analytics.
        switch (v.getId()) {
            case R.id.intro_image_view:
                finish();
                Analytics.onEvent(AnalyticsEvents.AD_DIALOG_CLICK);
                CommonRedirectActivity.launch(this, getIntent().getStringExtra("action"));
                break;
            case R.id.close_btn:
                finish();
                Analytics.onEvent(AnalyticsEvents.AD_DIALOG_CLOSE);
                break;
            case R.id.root_layout:
                finish();
                break;
        }
    }
}
