/*
 * Shows a banner dialog whose image comes from a local file path. From there the user either
 * follows the banner's action or closes the dialog, and the close is reported to analytics. The
 * static start method puts the action, path and url strings into the intent. onCreate keeps action
 * in a field and loads path into the image, and onClick reads url later, when the close button is
 * pressed. The generated binding wires the views and routes their clicks here.
 */
package com.belrebex.core.common;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.belrebex.base.R;
import com.belrebex.base.core.AppBaseActivity;
import com.belrebex.base.qoffice.analytics.Analytics;
import com.belrebex.base.qoffice.event.AnalyticsEvents;
import com.belrebex.base.qoffice.event.EventRecord;

public class BannerDialogActivity
        extends AppBaseActivity {

    @BindView(R.id.intro_image_view)
    SimpleDraweeView introImageView;

    /**
     * Read from the intent in onCreate so the image click can pass it to
     * CommonRedirectActivity.launch; null when the extra was never put.
     */
    private String actionName;

    @Override
    public int getLayoutId() {
        return R.layout.banner_dialog;
    }

    /**
     * The extra keys must match the ones read in onCreate and onClick; any of the three values may
     * be null.
     */
    public static void start(Context context, String action, String path, String url) {
        Intent intent = new Intent(context, BannerDialogActivity.class);
        intent.putExtra("action", action);
        intent.putExtra("path", path);
        intent.putExtra("url", url);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        actionName = getIntent().getStringExtra("action");
        String path = getIntent().getStringExtra("path");
        if (!TextUtils.isEmpty(path)) {
            introImageView.setImageURI("file://" + path);
        }
    }

    @Override
    @OnClick({2131297684, 2131296912, 2131298734})
    public void onClick(View view) {
        // The root layout is also bound to this method but has no case here, so its clicks fall to
        // default and do nothing.
        switch (view.getId()) {
            case R.id.close_btn:
                // finish only schedules the close, so the reporting below still runs; any
                // exception while parsing the url or sending the event is caught, so the close
                // goes ahead either way.
                finish();
                String url = getIntent().getStringExtra("url");
                try {
                    Uri uri = Uri.parse(url);
                    // Query parameters missing from the url come back null and are passed to the
                    // record as null.
                    String mid = uri.getQueryParameter("mid");
                    String eid = uri.getQueryParameter("eid");
                    EventRecord record = new EventRecord("", mid, eid);
                    record.setType("2");
                    Analytics.onEvent(record);
                } catch (Exception e) {

                }
                break;
            case R.id.intro_image_view:
                Analytics.onEvent(AnalyticsEvents.BANNER_IMAGE_CLICK);
                CommonRedirectActivity.launch(this, actionName);
                finish();
                break;
            default:
                break;
        }
    }

}
