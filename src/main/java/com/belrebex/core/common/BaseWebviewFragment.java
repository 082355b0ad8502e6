/*
 * Hosts a web page in a fragment. openPage configures webView3, wraps it in a ProxyWebview for the
 * SchemaController, installs pageClient and ChromeClient, and loads the URL, optionally carrying a
 * token. pageClient updates the progress bar, title, share anchor and offline header on each page
 * load. ChromeClient handles titles, geolocation prompts, file choosing and full-screen video; for
 * video it swaps webView3 out of its parent and back again. File-chooser callbacks are stored and
 * answered once in onImageSelected, and the lifecycle methods forward pause, resume and destroy to
 * webView3.
 */
package com.belrebex.core.common;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.DownloadListener;
import android.webkit.GeolocationPermissions;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import com.belrebex.base.R;
import com.belrebex.base.core.AppBaseActivity;
import com.belrebex.base.core.util.AppUtils;
import com.belrebex.base.core.util.NetworkUtils;
import com.belrebex.base.core.common.jsbridge.BelrebexWebview;
import com.belrebex.base.core.widget.dialog.CommonDialog;
import com.belrebex.base.core.widget.dialog.DialogUtils;
import com.belrebex.base.qoffice.analytics.Analytics;
import com.belrebex.component.helpers.ToastUtils;
import com.belrebex.core.common.jsbridge.ProxyWebview;
import com.belrebex.core.common.jsbridge.SchemaController;
import com.belrebex.core.error.AppHelper;
import com.tbruyelle.rxpermissions2.RxPermissions;

import java.util.HashMap;

@SuppressLint("NewApi")
public class BaseWebviewFragment extends RootWebViewFragment implements View.OnClickListener, AppBaseActivity.OnImageSelectedListener {

    /**
     * The real web view behind every call in this class; openPage and onHiddenChanged use it
     * without a null check.
     */
    protected BelrebexWebview webView3;
    /**
     * Single-Uri upload callback; onImageSelected passes it the picked Uri (possibly null) and
     * then clears it.
     */
    protected ValueCallback uploadCallback;
    /**
     * Non-null only while a full-screen custom view is shown; onShowCustomView uses it to refuse a
     * second full-screen request.
     */
    protected WebChromeClient.CustomViewCallback customViewCallback;
    /**
     * Set by onShowCustomView's sibling onShowFileChooser and answered exactly once in
     * onImageSelected with a one-element array, or null on cancel.
     */
    protected ValueCallback<Uri[]> filePathCallback;

    private WebViewClient pageClient = new WebViewClient() {
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            if (progressBar != null) {
                progressBar.setVisibility(View.VISIBLE);
                progressBar.setProgress(0);
                // Message 0 is sent when a page starts and 1 when it finishes; progressHandler
                // decides what each one does.
                progressHandler.sendEmptyMessage(0);
            }
            // Runs on every page start, not only the first load in openPage. Resetting pageUrl to
            // "" makes the anchor check in onPageFinished skip until pageUrl is set again.
            loadUrlWithUserParams(url);
            pageUrl = "";

            if (!shareEnabled && anchorView != null) {
                anchorView.setVisibility(View.GONE);
            }
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // The page is shown only if the network is up when loading ends; otherwise headerView
            // replaces it. This swap happens only when a headerView exists.
            if (headerView != null) {
                if (NetworkUtils.isNetworkAvailable(getActivity())) {
                    webView3.setVisibility(View.VISIBLE);
                    headerView.setVisibility(View.GONE);
                } else {
                    webView3.setVisibility(View.GONE);
                    headerView.setVisibility(View.VISIBLE);
                }
            }
            String title = view.getTitle();
            if (!TextUtils.isEmpty(title)) {
                setTitleText(title);
            }
            showMenuDialog();

            if (webView3 != null) {
                // The anchor is hidden only when there is history, sharing is off, and pageUrl is
                // set and differs from the current URL; for example, pageUrl "a" and current "b"
                // hide it.
                if (webView3.canGoBack() && !shareEnabled && !TextUtils.isEmpty(pageUrl) && !pageUrl.equals(webView3.getUrl())) {
                    anchorView.setVisibility(View.GONE);
                }
            }

            if (progressBar != null) {
                progressHandler.sendEmptyMessage(1);
                // Only URLs starting with "http" are handled here. For own-domain pages on API
                // 17+, the page's whole HTML is sent to the HTMLOUT bridge, which openPage
                // registers under the same condition.
                if (url.startsWith("http")) {

                    if (AppHelper.isOwnDomainUrl(url) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                        webView3.loadUrl("javascript:window.HTMLOUT.processHTML('<html>'+document.getElementsByTagName('html')[0].innerHTML+'</html>');");
                    }
                    // Runs after every http(s) page finishes, but only when a progressBar exists.
                    loadInvoiceData();
                }
            }

        }


        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // A true result from handleNativeUrl stops the WebView from loading the URL itself.
            return handleNativeUrl(url);
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // The default WebViewClient behaviour cancels the load on any SSL error.
            super.onReceivedSslError(view, handler, error);
        }

    };

    @Override
    public void onResume() {
        super.onResume();
        // A hidden fragment keeps its web view paused until onHiddenChanged(false) resumes it.
        if (!isHidden()) {
            if (webView3 != null) {
                try {
                    webView3.onResume();
                } catch (Exception e) {
                }
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (webView3 != null) {
            try {
                webView3.onPause();
            } catch (Exception e) {
            }
        }
        hideKeyboard();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            if (webView3 != null) {
                // Loading is stopped and children are removed before destroy. Catching Throwable
                // keeps web view teardown failures from propagating out of onDestroy.
                webView3.stopLoading();
                webView3.removeAllViews();
                webView3.destroy();
            }
        } catch (Throwable e) {
        }
    }

    /**
     * fragment展示隐藏时触发的方法
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        try {
            if (hidden) {
                webView3.onPause();
            } else {
                webView3.onResume();
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void openPage(String url) {

        // The ProxyWebview wrapper must exist before the SchemaController below is built, because
        // the controller receives this wrapper rather than webView3.
        webView = new ProxyWebview(webView3);
        webView3.setWebViewClient(pageClient);
        webView3.setHorizontalScrollBarEnabled(false);//水平不显示小方块
        webView3.setVerticalScrollBarEnabled(false); //垂直不显示小方块
        webView3.setWebChromeClient(new ChromeClient());
        WebSettings webSettings = webView3.getSettings();
        webSettings.setDomStorageEnabled(true);
        webSettings.setDatabaseEnabled(true);
        webSettings.setAppCacheEnabled(true);
        webSettings.setAllowFileAccess(true);
        // 8 * 1024 * 1024 = 8,388,608 bytes of app cache, stored in the activity's cache
        // directory.
        webSettings.setAppCacheMaxSize(8 * 1024 * 1024);
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        webSettings.setAppCachePath(getActivity().getCacheDir().getPath());
        webSettings.setJavaScriptEnabled(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setDefaultTextEncodingName("utf-8");
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setGeolocationEnabled(true);
        webSettings.setMediaPlaybackRequiresUserGesture(false);
        // Appends a fixed suffix to the stock user agent, so every request from this view carries
        // it.
        webSettings.setUserAgentString(webSettings.getUserAgentString() + " caiyun");

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // From API 21, mixed http/https content is allowed in compatibility mode.
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setDisplayZoomControls(false);
        // Text zoom is fixed at 100 percent and the default font size at 16.
        webSettings.setTextZoom(100);
        webSettings.setDefaultFontSize(16);//默认字体大小

        webSettings.setSavePassword(false);
        schemaController = new SchemaController(getActivity(), webView);
        // The HTMLOUT bridge is registered only when the starting URL is own-domain and the API
        // level is 17 or higher.
        if (AppHelper.isOwnDomainUrl(url) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            webView3.addJavascriptInterface(new RootWebViewFragment.HtmlBridge(), "HTMLOUT");
        }


        // Downloads are not handled by the WebView; each one goes to openFileUrl with its URL and
        // MIME type.
        webView3.setDownloadListener(new DownloadListener() {
            public void onDownloadStart(String url, String userAgent,
                                        String contentDisposition, String mimetype,
                                        long contentLength) {
                openFileUrl(url, mimetype);
            }
        });
        webView3.setOnLongClickListener(new View.OnLongClickListener() {

            @Override
            public boolean onLongClick(View v) {
                // A QR scan of the image runs on every long press. Image hits additionally open
                // the save menu, and returning false lets the default long-press handling
                // continue.
                scanQrcodeInImage();
                WebView.HitTestResult result = webView3.getHitTestResult();
                if (null != result) {
                    int type = result.getType();
                    if (type == WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE
                            || type == WebView.HitTestResult.IMAGE_TYPE) {
                        // 获取长按的图片的路径
                        String path = result.getExtra();
                        showSaveMenu(path);
                    }
                }
                return false;
            }
        });
        // Called before the real load, and again from onPageStarted when that page begins.
        loadUrlWithUserParams(url);
        // With extraText set, the token is either POSTed as the body "token=<extraText>"
        // (extraFlag true) or added as a query parameter. For example, "abc" gives the body
        // "token=abc". Without extraText, the URL is loaded as a plain GET.
        if (!TextUtils.isEmpty(extraText)) {
            if (extraFlag) {
                String params = "token=" + extraText;
                webView3.postUrl(url, params.getBytes());
            } else {
                String url1 = AppUtils.appendParam(url, "token", extraText);
                webView3.loadUrl(url1);
            }
        } else {
            webView3.loadUrl(url);
        }
    }

    /**
     * Only ever makes the close button visible once history exists; it never hides it.
     */
    private void showMenuDialog() {
        if (closeButtonText == null) {
            return;
        }
        if (webView3.canGoBack()) {
            closeButtonText.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Handles back in order: dismiss the popup, go back in history, leave full-screen video,
     * otherwise return false so the caller handles it. Each true return means the press was
     * consumed.
     */
    @Override
    public boolean handleBack() {
        if (menuPopup != null && menuPopup.isShowing()) {
            menuPopup.dismiss();
            return true;
        }
        showMenuDialog();
        if (!shareEnabled) {
            anchorView.setVisibility(View.GONE);
        }
        if (webView3 != null && webView3.canGoBack()) {
            webView3.goBack();
            return true;
        } else if (webView3 != null && emptyView != null) {//全屏
            // Puts webView3 back into the full-screen view's parent, appended last, and tells the
            // web page the custom view is gone.
            ViewGroup viewGroup = (ViewGroup) emptyView.getParent();
            viewGroup.removeView(emptyView);
            viewGroup.addView(webView3);
            emptyView = null;
            if (customViewCallback != null) {
                customViewCallback.onCustomViewHidden();
                customViewCallback = null;
            }
            if (showBack) {
                titleBar.setVisibility(View.VISIBLE);
            }
            return true;
        } else {
            return false;
        }
    }

    class ChromeClient extends WebChromeClient {
        @Override
        public void onReceivedTitle(WebView view, String title) {
            if (!TextUtils.isEmpty(title)) {
                setTitleText(title);
            }
            super.onReceivedTitle(view, title);
        }

        @Override
        public void onGeolocationPermissionsShowPrompt(final String origin, final GeolocationPermissions.Callback callback) {
            // Asks the user in a dialog first; only on confirm are both location permissions
            // requested. setRequestingPermission brackets the system request on AppBaseActivity.
            DialogUtils.showMessageWithTitleAndConfirm(getActivity(), origin + "想要使用您的地理位置", "允许",
                    new CommonDialog.OnConfirmListener() {
                        @Override
                        public void onConfirm() {
                            if (getActivity() instanceof AppBaseActivity) {
                                ((AppBaseActivity) getActivity()).setRequestingPermission(true);
                            }
                            new RxPermissions(getActivity())
                                    .request(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION)
                                    .subscribe(granted -> {
                                        if (getActivity() instanceof AppBaseActivity) {
                                            ((AppBaseActivity) getActivity()).setRequestingPermission(false);
                                        }
                                        if (granted) {
                                            // The false retain argument means the choice is not
                                            // remembered, so the origin will be asked again next
                                            // time.
                                            callback.invoke(origin, true, false);
                                        } else {
                                            callback.invoke(origin, false, false);
                                            ToastUtils.show((Context) getActivity(), R.string.set_permission);
                                        }
                                    });
                        }
                    });
        }

        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
            // Returning true tells the WebView the app will answer; the answer comes from
            // onImageSelected after the picker returns.
            BaseWebviewFragment.this.filePathCallback = filePathCallback;
            showImagePicker();
            return true;
        }

        public View getVideoLoadingProgressView() {
            // An empty full-size FrameLayout is shown while a video loads.
            FrameLayout frameLayout = new FrameLayout((getActivity()));
            frameLayout.setLayoutParams(new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
            return frameLayout;
        }

        public void onShowCustomView(View view, CustomViewCallback callback) {
            // A second full-screen request is refused at once by hiding the new view.
            if (customViewCallback != null) {
                callback.onCustomViewHidden();
                return;
            }
            // Swaps webView3 out for the video view, on a black full-size background, and hides
            // the title bar. handleBack or onHideCustomView reverses the swap.
            ViewGroup viewGroup = (ViewGroup) webView3.getParent();
            viewGroup.removeView(webView3);
            view.setLayoutParams(new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            view.setBackgroundColor(Color.BLACK);
            viewGroup.addView(view);
            emptyView = view;
            customViewCallback = callback;
            titleBar.setVisibility(View.GONE);
        }

        @Override
        public void onHideCustomView() {
            if (emptyView != null) {//全屏的时候点击返回，退出全屏显示
                if (customViewCallback != null) {
                    customViewCallback.onCustomViewHidden();
                    customViewCallback = null;
                }
                ViewGroup viewGroup = (ViewGroup) emptyView.getParent();
                viewGroup.removeView(emptyView);
                // The web view is reinserted at child index 1 of the parent, whereas handleBack
                // appends it at the end.
                viewGroup.addView(webView3, 1);
                emptyView = null;
                if (showBack) {
                    titleBar.setVisibility(View.VISIBLE);
                }
            }
        }


    }

    @Override
    public void onImageSelected(Uri uri) {
        // Either callback may be pending; each one is answered once and then cleared, so a later
        // pick cannot reach a stale callback.
        if (uploadCallback != null) {
            uploadCallback.onReceiveValue(uri);
            uploadCallback = null;
        }
        if (filePathCallback != null) {
            if (uri == null) {
                filePathCallback.onReceiveValue(null);
            } else {
                filePathCallback.onReceiveValue(new Uri[]{uri});
            }
            filePathCallback = null;
        }
    }

    @Override
    void loadUrlWithParams(String url, HashMap<String, String> params) {
        Analytics.trackUrl(getContext(), url, params);
    }

    @Override
    void clearCookies() {
        Analytics.trackPage(getActivity());
    }
}
