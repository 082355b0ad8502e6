/*
 * Hosts one web page fragment and configures it from intent extras and from the URL's own query
 * parameters. Every static starter goes through createIntent, which puts the url, and then adds
 * its own extras. onCreate takes a data URI or that url, normalises it, and reads the flags
 * navibar, height, navicolor, watermark, tokenType and sm_loading. It then restores or builds the
 * fragment and pushes each setting into it. Back presses and activity results go to the fragment
 * first, and onDestroy may post an event bus message chosen by the finishOperation extra.
 */
package com.belrebex.core.common;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;

import com.belrebex.base.R;
import com.belrebex.base.core.util.PreferenceHelper;
import com.belrebex.base.core.widget.swipeback.SwipeBackActivity;
import com.belrebex.core.error.AppHelper;
import com.belrebex.core.eventbus.EventRefresh;
import com.belrebex.core.eventbus.EventWorkDataChanged;
import com.belrebex.qoffice.biz.login.data.AccountManager;

import de.greenrobot.event.EventBus;

public class CommonWebViewActivity extends SwipeBackActivity {  

    /**
     * The hosted page. After recreation it is restored from the fragment manager; otherwise
     * initFragment builds it. It stays unset when onCreate finishes early on an empty url.
     */
    private RootWebViewFragment fragment;
    /**
     * Read from the "finishOperation" extra as the last step of onCreate. When onCreate returns
     * early it stays null, so onDestroy then posts nothing.
     */
    private String finishOperation;

    public static void start(Context context, String url) {
        Intent intent = createIntent(context, url);
        context.startActivity(intent);
    }

    /**
     * The invoice value reaches the fragment through setInvoiceType; launches without this extra
     * pass 0.
     */
    public static void startWithInvoice(Context context, String url,int invoice) {
        Intent intent = createIntent(context, url);
        intent.putExtra("invoice",invoice);
        context.startActivity(intent);
    }

    /**
     * The result comes back to the caller's onActivityResult under requestCode, and the "uniqueId"
     * extra becomes the fragment's collection id.
     */
    public static void startForResultWithUniqueId(Activity activity, String url, String collectionUniqueId, int requestCode) {
        Intent intent = createIntent(activity, url);
        intent.putExtra("uniqueId", collectionUniqueId);
        activity.startActivityForResult(intent, requestCode);
    }

    public static void startWithCookie(Context context, String url, boolean enableCookie, boolean enableShare) {
        Intent intent = createIntent(context, url);
        intent.putExtra("isCookie", enableCookie);
        intent.putExtra("isShare", enableShare);
        context.startActivity(intent);

    }

    public static void startWithOptions(Context context, String url, boolean enableCookie, boolean enableShare, long orgId, String action) {
        Intent intent = createIntent(context, url);
        intent.putExtra("isCookie", enableCookie);
        intent.putExtra("isShare", enableShare);
        intent.putExtra("orgId", orgId);
        intent.putExtra("finishOperation", action);
        context.startActivity(intent);

    }

    public static void startWithTitle(Context context, String url, String title) {
        Intent intent = createIntent(context, url);
        intent.putExtra("title", title);
        context.startActivity(intent);
    }

    /**
     * Sets isShare to false whatever the arguments are. A non-empty token here wins over any token
     * built from the URL's tokenType parameter, and isPost is handed to setExtra together with it.
     */
    public static void startWithToken(Context context, String url, String token, boolean isPost, String appId, long orgId, String finish, boolean isCookie) {
        Intent intent = createIntent(context, url);
        intent.putExtra("token", token);
        intent.putExtra("isCookie", isCookie);
        intent.putExtra("isShare", false);
        intent.putExtra("isPost", isPost);
        intent.putExtra("appId", appId);
        intent.putExtra("orgId", orgId);
        intent.putExtra("finishOperation", finish);
        context.startActivity(intent);
    }

    /**
     * Like startWithAppId and startForResultWithOrgId, this forces cookies on and sharing off.
     */
    public static void startWithOrgId(Context context, String url, long orgId) {
        Intent intent = createIntent(context, url);
        intent.putExtra("isCookie", true);
        intent.putExtra("isShare", false);
        intent.putExtra("orgId", orgId);
        context.startActivity(intent);
    }

    public static void startWithAppId(Context context, String url, String appId) {
        Intent intent = createIntent(context, url);
        intent.putExtra("isCookie", true);
        intent.putExtra("isShare", false);
        intent.putExtra("appId", appId);
        context.startActivity(intent);
    }

    public static void startForResultWithOrgId(Activity activity, String url, long orgId, int requestCode) {
        Intent intent = createIntent(activity, url);
        intent.putExtra("isCookie", true);
        intent.putExtra("isShare", false);
        intent.putExtra("orgId", orgId);
        activity.startActivityForResult(intent, requestCode);
    }


    /**
     * Every starter builds on this intent, but onCreate still prefers the intent's data URI over
     * the "url" extra when the URI is not empty.
     */
    private static Intent createIntent(Context context, String url) {
        Intent intent = new Intent(context, CommonWebViewActivity.class);
        intent.putExtra("url", url);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFormat(PixelFormat.TRANSLUCENT);

        String url = "";
        int height = 0;
        String negaColor = "";
        String uriToken = "";
        boolean fullScreen = false;
        boolean showWatermark = false;
        boolean showBack = true;
        String title = "";
        int emptyType = 0;
        boolean fromLink = false;
        Intent startIntent = getIntent();
        if (startIntent != null) {
            Uri data = startIntent.getData();

            // A non-empty data URI marks the page as opened from a link rather than from one of
            // the starters.
            if (data != null) {
                url = data.toString();
                fromLink = !TextUtils.isEmpty(url);
            }

            // Falls back to the extra only when the data URI is missing or empty.
            if (TextUtils.isEmpty(url)) {
                url = startIntent.getStringExtra("url");
            }

            title = startIntent.getStringExtra("title");

        }

        // With neither a data URI nor a "url" extra there is nothing to show, so the activity
        // closes before any layout is set.
        if (TextUtils.isEmpty(url)) {
            finish();
            return;
        }

        if (!url.startsWith("http") && !url.startsWith("file")) {
            url = "http://" + url;
        }

        // Defaults are cookies off and sharing on. URLs on the app's own domain always get
        // cookies.
        boolean enableCookie = getIntent().getBooleanExtra("isCookie", false);
        boolean enableShare = getIntent().getBooleanExtra("isShare", true);
        boolean isUbanUrl = AppHelper.isOwnDomainUrl(url);
        if (isUbanUrl) {
            enableCookie = true;
        }
        // A link outside the app's domain may not turn on cookies or request account params
        // through cookieEnable or tokenType. Starter launches and own-domain links may.
        boolean allowAccountParams = !fromLink || isUbanUrl;

        Uri uri = Uri.parse(url);
        if (uri != null) {
            // Only the exact values "true" or "false" override the extra; any other value keeps
            // it.
            String share = uri.getQueryParameter("share");
            if (!TextUtils.isEmpty(share)) {
                if ("false".equals(share)) {
                    enableShare = false;
                } else if ("true".equals(share)) {
                    enableShare = true;
                }
            }

            String cookieEnable = uri.getQueryParameter("cookieEnable");
            if (allowAccountParams && !TextUtils.isEmpty(cookieEnable) && "true".equals(cookieEnable)) {
                enableCookie = true;
            }

            // "h5" makes initFragment pick a title-less fragment, and "hide" turns off the back
            // button and title bar.
            String controlType = uri.getQueryParameter("navibar");
            if (!TextUtils.isEmpty(controlType)) {
                if ("h5".equals(controlType)) {
                    fullScreen = true;
                }

                if ("hide".equals(controlType)) {
                    showBack = false;
                }
            }

            // A non-numeric height is swallowed and leaves 0, and a title-less fragment then uses
            // its own default.
            String heightStr = uri.getQueryParameter("height");
            if (!TextUtils.isEmpty(heightStr)) {
                try {
                    height = Integer.valueOf(heightStr);
                } catch (Exception e) {
                }
            }

            // Used with a leading "#" as the title colour, so "ff0000" gives "#ff0000". A null or
            // empty value leaves the colour alone.
            negaColor = uri.getQueryParameter("navicolor");

            String water = uri.getQueryParameter("watermark");
            if (!TextUtils.isEmpty(water)) {
                if ("1".equals(water)) {
                    showWatermark = true;
                }
            }

            // Only the value "4" builds account request params for the current org, and these are
            // used only when no "token" extra was passed.
            String tokenType = uri.getQueryParameter("tokenType");
            if (allowAccountParams && !TextUtils.isEmpty(tokenType)) {
                if ("4".equals(tokenType)) {
                    uriToken = AccountManager.getInstance().buildRequestParams("", 0L, 0L, AccountManager.getInstance().getCurrentOrgId(), null);
                }
            }

            // "1" and "2" map to empty types 1 and 2; anything else keeps 0.
            String loadingType = uri.getQueryParameter("sm_loading");
            if (!TextUtils.isEmpty(loadingType)) {
                if ("1".equals(loadingType)) {
                    emptyType = 1;
                } else if ("2".equals(loadingType)) {
                    emptyType = 2;
                }
            }
        }


        setContentView(R.layout.common_webview_activity);
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        // After recreation the fragment manager has already restored the fragment into this
        // container, so it is reused rather than added a second time.
        if (manager.findFragmentById(R.id.common_webview_fragment) instanceof RootWebViewFragment) {
            fragment = (RootWebViewFragment) manager.findFragmentById(R.id.common_webview_fragment);
        } else {
            initFragment(fullScreen, url, height);
            transaction.add(R.id.common_webview_fragment, fragment);
        }
        if (!TextUtils.isEmpty(negaColor)) {
            fragment.setTitleColor("#" + negaColor);
        }
        fragment.setFullScreen(showWatermark);
        fragment.setShowBack(showBack);
        fragment.setEmptyType(emptyType);
        fragment.setInvoiceType(getIntent().getIntExtra("invoice",0));
        // For a newly added fragment, commit only schedules the add, so the setters below still
        // run before that fragment builds its view.
        transaction.commit();
        if (!TextUtils.isEmpty(title)) {
            fragment.setTitleText(title);
        }

        fragment.setCollectionId(getIntent().getStringExtra("uniqueId"));
        fragment.setOrgId(getIntent().getLongExtra("orgId", 0));
        fragment.setCookieEnabled(enableCookie);
        fragment.setShareEnabled(enableShare);
        fragment.setHelpType(getIntent().getStringExtra("appId"));
        // The explicit token extra comes first and the URI-derived one is the fallback. An empty
        // result is still passed on with isPost.
        String token = getIntent().getStringExtra("token");
        if (TextUtils.isEmpty(token)) {
            token = uriToken;
        }
        boolean isPost = getIntent().getBooleanExtra("isPost", false);
        fragment.setExtra(token, isPost);

        finishOperation = getIntent().getStringExtra("finishOperation");

    }

    /**
     * Chooses one of four fragments: title-less or titled, each in an X5 or system WebView form.
     * Only the title-less forms use height.
     */
    private void initFragment(boolean fullScreen,
                              String url, int height) {
        // The browser setting picks the X5 or the system WebView fragment
        boolean useX5 = false;
        // Below Lollipop an unset preference counts as true; from Lollipop on, the plain
        // getBoolean read decides.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            useX5 = PreferenceHelper.getCacheHelper().getBooleanWithDefault("set_browser", true);
        } else {
            useX5 = PreferenceHelper.getCacheHelper().getBoolean("set_browser");
        }

        if (fullScreen) {
            //fullscreen
            if (useX5) {
                fragment = NotitleWebViewX5Fragment.newInstance(url);
            } else {
                fragment = NoTitleWebviewFragment.newInstance(url);
            }

            // Both title-less forms take the height query value. Passing 0 lets the fragment fall
            // back to its own default.
            if (fragment instanceof NotitleWebViewX5Fragment){
                ((NotitleWebViewX5Fragment) fragment).setTitleHeight(height);
            } else {
                ((NoTitleWebviewFragment) fragment).setTitleHeight(height);
            }
        } else {
            if (useX5) {
                fragment = CommonWebViewX5Fragment.newInstance(url);
            } else {
                fragment = CommonWebviewFragment.newInstance(url);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are forwarded so the fragment can handle replies to activities it started
        // through this host.
        if (fragment != null) {
            fragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // "refresh" posts EventRefresh and "notifyworkanno" posts EventWorkDataChanged with 38;
        // any other value posts nothing.
        if (!TextUtils.isEmpty(finishOperation)) {
            switch (finishOperation) {
                case "refresh":
                    EventBus.getDefault().post(new EventRefresh());
                    break;
                case "notifyworkanno":
                    EventBus.getDefault().post(new EventWorkDataChanged(38));
                    break;
            }
        }
    }

    @Override
    public void onBackPressed() {
        // The fragment gets the first say, and the activity finishes only when handleBack returns
        // false.
        if (!fragment.handleBack()) {
            finish();
        }
    }
}
