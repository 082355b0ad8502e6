/*
 * Runs web pages inside a Tencent X5 WebView held in webView2, using state and helpers inherited
 * from RootWebViewFragment. openPage must run first. It wraps the view in a ProxyWebview for the
 * SchemaController, installs the page and chrome clients plus download and long-press handlers,
 * applies settings, then loads the page, optionally carrying a token. The page client drives the
 * progress bar, title, close button and share anchor. The chrome client holds file-chooser
 * callbacks until onImageSelected answers them, and swaps webView2 for fullscreen custom views;
 * the lifecycle methods and handleBack pass pause, resume, destroy and back navigation on to the
 * view.
 */
package com.belrebex.core.common;

import android.Manifest;
import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.belrebex.base.R;
import com.belrebex.base.core.AppBaseActivity;
import com.belrebex.base.core.common.jsbridge.BelrebexWebViewX5;
import com.belrebex.base.core.util.AppUtils;
import com.belrebex.base.core.util.NetworkUtils;
import com.belrebex.base.core.widget.dialog.DialogUtils;
import com.belrebex.component.helpers.ToastUtils;
import com.belrebex.component.helpers.WebHelper;
import com.belrebex.core.common.jsbridge.ProxyWebview;
import com.belrebex.core.common.jsbridge.SchemaController;
import com.belrebex.core.error.AppHelper;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.tencent.smtt.export.external.interfaces.GeolocationPermissionsCallback;
import com.tencent.smtt.export.external.interfaces.IX5WebChromeClient;
import com.tencent.smtt.export.external.interfaces.IX5WebViewBase;
import com.tencent.smtt.sdk.DownloadListener;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import java.util.HashMap;

@SuppressLint("NewApi")
public class BaseWebViewX5Fragment extends RootWebViewFragment {

    /**
     * The lifecycle methods test it for null, but openPage, the clients, showMenuDialog and
     * onHiddenChanged use it directly, so it must be set before openPage runs.
     */
    protected BelrebexWebViewX5 webView2;

    /**
     * Pending answer for the single-Uri openFileChooser path; uploadMessageAboveL below holds the
     * Uri-array onShowFileChooser path. onImageSelected answers each once and clears it.
     */
    protected ValueCallback uploadMessage;
    protected ValueCallback<Uri[]> uploadMessageAboveL;

    /**
     * Non-null exactly while a fullscreen custom view replaces webView2; onShowCustomView uses it
     * to refuse a second one.
     */
    protected IX5WebChromeClient.CustomViewCallback customViewCallback;

    private WebViewClient webViewClient = new WebViewClient() {
        @Override
        public void onPageStarted(WebView webView, String s, Bitmap bitmap) {
            super.onPageStarted(webView, s, bitmap);

            // The bar is reset to zero and progressHandler gets message 0 at each page start;
            // onPageFinished sends message 1.
            if (progressBar != null) {
                progressBar.setVisibility(View.VISIBLE);
                progressBar.setProgress(0);
                progressHandler.sendEmptyMessage(0);
            }

            // Runs on every page start, including redirects and history moves, not just the first
            // load from openPage.
            loadUrlWithUserParams(s);

            // Cleared at each start, so the anchor check in onPageFinished applies only if pageUrl
            // was set again before the page finished.
            pageUrl = "";

            if (anchorView != null && !shareEnabled) {
                anchorView.setVisibility(View.GONE);
            }
        }

        @Override
        public void onReceivedError(WebView webView, int i, String s, String s1) {
            super.onReceivedError(webView, i, s, s1);
        }

        @Override
        public void onPageFinished(WebView webView, String s) {
            super.onPageFinished(webView, s);

            // With a network the page is shown and headerView hidden; without one the page is
            // hidden and headerView shown instead.
            if (headerView != null) {
                if (NetworkUtils.isNetworkAvailable(getActivity())) {
                    webView2.setVisibility(View.VISIBLE);
                    headerView.setVisibility(View.GONE);
                } else {
                    webView2.setVisibility(View.GONE);
                    headerView.setVisibility(View.VISIBLE);
                }

            }

            String title = webView.getTitle();
            if (!TextUtils.isEmpty(title)) {
                setTitleText(title);
            }

            // Reveals the close button once history exists; it is never hidden again here.
            showMenuDialog();

            // Hides the share anchor only when the close button is visible, sharing is off and a
            // non-empty pageUrl differs from the current URL, e.g. pageUrl a.html while the view
            // shows b.html.
            if (closeButtonText != null && closeButtonText.getVisibility() == View.VISIBLE && anchorView != null && !shareEnabled) {
                if (!TextUtils.isEmpty(pageUrl)) {
                    if (!pageUrl.equals(webView2.getUrl())) {
                        anchorView.setVisibility(View.GONE);
                    }
                }
            }

            if (progressBar != null) {
                progressHandler.sendEmptyMessage(1);
                // startsWith("http") matches both http and https. The HTML dump uses the same
                // domain and SDK test as the HTMLOUT registration in openPage, but tests the
                // finished page's URL rather than the first one.
                if (s.startsWith("http")) {
                    if (AppHelper.isOwnDomainUrl(s) && android.os.Build.VERSION.SDK_INT >= 17)
                        webView2.loadUrl("javascript:window.HTMLOUT.processHTML('<html>'+document.getElementsByTagName('html')[0].innerHTML+'</html>');");
                    loadInvoiceData();
                }
            }
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView webView, String s) {
            // Returning true keeps the WebView from loading the URL itself, leaving it to
            // handleNativeUrl.
            return handleNativeUrl(s);
        }
    };

    @Override
    public void onResume() {
        super.onResume();
        // A hidden fragment stays paused here because onHiddenChanged resumes it when it is shown
        // again; any exception from the view is ignored.
        if (!isHidden() && webView2 != null) {
            try {
                webView2.onResume();
            } catch (Exception e) {

            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (webView2 != null) {
            try {
                webView2.onPause();
            } catch (Exception e) {

            }
        }

        hideKeyboard();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            // Loading is stopped and child views removed before destroy; any Throwable is
            // swallowed so teardown always finishes.
            if (webView2 != null) {
                webView2.stopLoading();
                webView2.removeAllViews();
                webView2.destroy();
            }
        } catch (Throwable ex) {

        }

    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        try {
            if (hidden) {
                webView2.onPause();
            } else {
                webView2.onResume();
            }
        } catch (Exception e) {

        }
    }

    @Override
    public void openPage(String uri) {
        // Must come before the SchemaController is built below, which receives this wrapper rather
        // than webView2.
        webView = new ProxyWebview(webView2);

        webView2.setWebViewClient(webViewClient);
        webView2.setHorizontalScrollBarEnabled(false);
        webView2.setVerticalScrollBarEnabled(false);
        webView2.setWebChromeClient(new CustomWebChromeClient());

        //设置支持Javascript
        WebSettings webSetting = webView2.getSettings();

        webSetting.setDomStorageEnabled(true);
        webSetting.setDatabaseEnabled(true);
        webSetting.setAppCacheEnabled(true);
        webSetting.setAllowFileAccess(true);
        // 8 * 1024 * 1024 = 8,388,608 bytes of app cache, kept in the activity's cache directory,
        // so the fragment must be attached when this runs.
        webSetting.setAppCacheMaxSize(8 * 1024 * 1024);
        webSetting.setCacheMode(WebSettings.LOAD_DEFAULT);
        webSetting.setAppCachePath(getActivity().getCacheDir().getPath());

        webSetting.setJavaScriptEnabled(true);
        webSetting.setAllowFileAccess(true);
        webSetting.setUseWideViewPort(true);
        webSetting.setDefaultTextEncodingName("utf-8");
        webSetting.setLoadWithOverviewMode(true);
        webSetting.setJavaScriptCanOpenWindowsAutomatically(true);
        webSetting.setGeolocationEnabled(true);

        String oldAgent = webSetting.getUserAgentString();
        String newAgent = oldAgent + " caiyun";// 此处需要特别注意，添加一个空格之后再写自己的标识
        webSetting.setUserAgentString(newAgent);

        int systemVersion = android.os.Build.VERSION.SDK_INT;
        // Pinch zoom stays on while the on-screen zoom buttons are hidden.
        webSetting.setSupportZoom(true);
        webSetting.setBuiltInZoomControls(true);
        webSetting.setDisplayZoomControls(false);
        schemaController = new SchemaController(getActivity(), webView);

        // Registers the bridge as window.HTMLOUT, which the script in onPageFinished calls, only
        // when the first URL is on the app's own domain and SDK is at least 17.
        if (AppHelper.isOwnDomainUrl(uri) && android.os.Build.VERSION.SDK_INT >= 17)
            webView2.addJavascriptInterface(new HtmlBridge(), "HTMLOUT");

        // Downloads are handed to openFileUrl with their URL and MIME type instead of being
        // handled by the WebView.
        webView2.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                openFileUrl(url, mimetype);
            }
        });

        // Every long press first tries scanQrcodeInImage; only image hits open the save menu, with
        // the image URL from getExtra. Returning false keeps the WebView's own long-press
        // handling.
        webView2.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                scanQrcodeInImage();
                IX5WebViewBase.HitTestResult result = webView2.getX5HitTestResult();
                if (result != null) {
                    int type = result.getType();
                    if (type == IX5WebViewBase.HitTestResult.SRC_IMAGE_ANCHOR_TYPE || type == IX5WebViewBase.HitTestResult.IMAGE_TYPE) {
                        String extra = result.getExtra();
                        showSaveMenu(extra);
                    }
                }
                return false;
            }
        });

        loadUrlWithUserParams(uri);
        // With a token, extraFlag picks a POST body such as token=abc for the text abc, or a token
        // query parameter added by AppUtils.appendParam; without one the page loads plainly.
        if (!TextUtils.isEmpty(extraText)) {
            if (extraFlag) {
                String postData = "token=" + extraText;
                webView2.postUrl(uri, postData.getBytes());
            } else {
                String url = AppUtils.appendParam(uri, "token", extraText);
                webView2.loadUrl(url);
            }
        } else {
            webView2.loadUrl(uri);
        }
    }

    @Override
    void clearCookies() {
        WebHelper.clearCookies(getActivity());
    }

    @Override
    void loadUrlWithParams(String uri, HashMap<String, String> newParams) {
        // Here the params only sync cookies for the URI; the page itself is not loaded.
        WebHelper.syncCookies(getActivity(), uri, newParams);
    }

    @Override
    public boolean handleBack() {
        // Back steps run in order: close the menu popup, else go back in history, else leave
        // fullscreen; only when none applies does false let the host handle back.
        if (menuPopup != null && menuPopup.isShowing()) {
            menuPopup.dismiss();
            return true;
        }
        showMenuDialog();

        if (!shareEnabled) {
            anchorView.setVisibility(View.GONE);
        }
        if (null != webView2 && webView2.canGoBack()) {
            webView2.goBack();
            return true;
        } else if (null != webView2 && emptyView != null) {
            // Restores webView2 by appending it to the parent, whereas onHideCustomView puts it
            // back at index 1.
            ViewGroup parent = (ViewGroup) emptyView.getParent();
            parent.removeView(emptyView);
            parent.addView(webView2);
            emptyView = null;
            if (customViewCallback != null) {
                customViewCallback.onCustomViewHidden();
                customViewCallback = null;
            }
            if (showBack)
                titleBar.setVisibility(View.VISIBLE);
            return true;
        }
        return false;
    }

    private void showMenuDialog() {
        if (closeButtonText == null) {
            return;
        }
        if (webView2.canGoBack()) {
            closeButtonText.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onImageSelected(Uri uri) {
        if (uploadMessage != null) {
            uploadMessage.onReceiveValue(uri);
            uploadMessage = null;
        }
        if (uploadMessageAboveL != null) {
            if (uri == null) {
                uploadMessageAboveL.onReceiveValue(null);
            } else {
                uploadMessageAboveL.onReceiveValue(new Uri[]{uri});
            }
            uploadMessageAboveL = null;
        }
    }

    class CustomWebChromeClient extends WebChromeClient {

        @Override
        public void onReceivedTitle(WebView view, String title) {
            if (!TextUtils.isEmpty(title)) {
                setTitleText(title);
            }
            super.onReceivedTitle(view, title);
        }

        @Override
        public void onGeolocationPermissionsShowPrompt(final String origin, final GeolocationPermissionsCallback callback) {

            // The callback is invoked only from the confirm path, after the location request;
            // retain is passed as false, so the answer is not remembered for the origin.
            DialogUtils.showMessageWithTitleAndConfirm(getActivity(), origin + "想要使用您的地理位置", "允许", () -> {

                if (getActivity() instanceof AppBaseActivity) {
                    ((AppBaseActivity) getActivity()).setRequestingPermission(true);
                }

                // RxPermissions emits true only if both location permissions are granted; the
                // requesting flag on the activity brackets the request.
                new RxPermissions(getActivity()).request(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION).subscribe(b -> {

                    if (getActivity() instanceof AppBaseActivity) {
                        ((AppBaseActivity) getActivity()).setRequestingPermission(false);
                    }

                    if (b) {
                        callback.invoke(origin, true, false);
                    } else {
                        callback.invoke(origin, false, false);
                        ToastUtils.show(getActivity(), R.string.set_permission);
                    }

                });

            });
        }

        @Override
        public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
            uploadMessage = uploadMsg;
            showImagePicker();
        }

        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
            // Returning true tells the WebView that filePathCallback will be answered, which
            // happens later in onImageSelected.
            uploadMessageAboveL = filePathCallback;
            showImagePicker();
            return true;
        }

        @Override
        public View getVideoLoadingProgressView() {

            // An empty full-size frame is shown while video loads.
            FrameLayout frameLayout = new FrameLayout(getActivity());
            frameLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            return frameLayout;
        }

        @Override
        public void onShowCustomView(View view, IX5WebChromeClient.CustomViewCallback callback) {
            // When a custom view is already shown, the new one is refused at once through its own
            // callback.
            if (customViewCallback != null) {
                callback.onCustomViewHidden();
                return;
            }
            // The custom view takes webView2's place in the same parent on a black background;
            // emptyView and customViewCallback record the swap for handleBack and
            // onHideCustomView.
            ViewGroup parent = (ViewGroup) webView2.getParent();
            parent.removeView(webView2);
            view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            view.setBackgroundColor(Color.BLACK);
            parent.addView(view);
            emptyView = view;
            customViewCallback = callback;
            titleBar.setVisibility(View.GONE);
        }

        @Override
        public void onHideCustomView() {
            // Does nothing unless a custom view is shown; the title bar returns only when showBack
            // is set.
            if (emptyView != null) {
                if (customViewCallback != null) {
                    customViewCallback.onCustomViewHidden();
                    customViewCallback = null;
                }
                ViewGroup parent = (ViewGroup) emptyView.getParent();
                parent.removeView(emptyView);
                parent.addView(webView2, 1);
                emptyView = null;
                if (showBack)
                    titleBar.setVisibility(View.VISIBLE);
            }
        }

    }

}
