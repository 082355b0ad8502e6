/*
 * Hosts a web page in a translucent window. It takes the URL from the intent data or the "url"
 * extra, and finishes at once when neither supplies one. Otherwise it shows the page in a
 * TransparentWebviewFragment and forwards activity results and back presses to that fragment.
 */
package com.belrebex.core.common;

import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;

import com.belrebex.base.R;
import com.belrebex.base.core.AppBaseActivity;

public class TransparentWebViewActivity extends AppBaseActivity{
    private RootWebViewFragment webFragment;

    public static void start(Context context, String url) {
        context.startActivity(createIntent(context, url));
    }

    private static Intent createIntent(Context context, String url) {
        Intent intent = new Intent(context, TransparentWebViewActivity.class);
        intent.putExtra("url", url);

        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A transparent pixel format lets the window show through wherever the page draws nothing.
        getWindow().setFormat(PixelFormat.TRANSPARENT);
        String url = "";
        Intent intent = getIntent();
        if (intent != null) {
            Uri uri = intent.getData();
            if (uri != null) {
                url = uri.toString();
            }
            // The data URI wins; the extra is read only when the data is missing or empty.
            if (TextUtils.isEmpty(url)) {
                url = intent.getStringExtra("url");
            }
        }

        if (TextUtils.isEmpty(url)) {
            finish();
            return;
        }

        if (!url.startsWith("http") && !url.startsWith("file")) {
            url = "http://" + url;
        }

        setContentView(R.layout.common_webview_activity);
        FragmentManager fm = getSupportFragmentManager();
        // After recreation the fragment manager has already restored the fragment, so it is reused
        // rather than added twice.
        if (fm.findFragmentById(R.id.common_webview_fragment) instanceof RootWebViewFragment) {
            webFragment = (RootWebViewFragment) fm.findFragmentById(R.id.common_webview_fragment);
        } else {
            FragmentTransaction ft = fm.beginTransaction();
            webFragment = TransparentWebviewFragment.newInstance(url);
            ft.add(R.id.common_webview_fragment, webFragment);
            ft.commit();
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (webFragment != null) {
            webFragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onBackPressed() {
        // When the fragment does not consume the back press, the activity closes.
        if (!webFragment.handleBack()) {
            finish();
        }
    }

}
