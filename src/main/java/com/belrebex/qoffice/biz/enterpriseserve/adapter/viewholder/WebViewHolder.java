/*
 * Shows a card's web page, under an optional title, using two web views. The cover view loads the
 * card URL and, whenever its content changes, resizes both views to its measured content height.
 * It also forwards every touch to the second view, which loads the same URL. The second view's
 * client treats any navigation away from the card URL as a redirect. It opens that URL in
 * CommonRedirectActivity when MainActivity is on top, steps back, and one second later reloads the
 * card URL if the view is still elsewhere.
 */
package com.belrebex.qoffice.biz.enterpriseserve.adapter.viewholder;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belrebex.base.core.util.AppUtils;
import com.belrebex.base.core.util.LogUtils;
import com.belrebex.core.common.CommonRedirectActivity;
import com.belrebex.didi.R;
import com.belrebex.qoffice.biz.enterpriseserve.model.MyCardVO;
import com.belrebex.qoffice.biz.enterpriseserve.widget.MeasureWebView;
import com.belrebex.qoffice.biz.main.MainActivity;

/**
 * 先在cover上的WebView加载并同步高度，触摸cover时再加载到真实的WebView上；
 * 页面跳转到其他URL时转到CommonRedirectActivity打开。
 */

public class WebViewHolder extends BaseViewHolder {
    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(com.belrebex.hbcy.R.id.web_view_cover)
    MeasureWebView webViewCover;
    @BindView(com.belrebex.hbcy.R.id.web_view)
    MeasureWebView webView;

    private Context context;
    /**
     * Card from the latest bind, read by onCoverTouch, handleRedirect and reloadIfNeeded. The web
     * view client instead captures the card passed to its own bind, and each bind sets a new
     * client.
     */
    private MyCardVO card;

    public WebViewHolder(Context context, View itemView) {
        super(itemView);
        this.context = context;
        ButterKnife.bind(this, itemView);
    }

    @Override
    public void bindContent(final MyCardVO card) {
        this.card = card;

        String title = card.getName();
        if (!TextUtils.isEmpty(title)) {
            titleTv.setVisibility(View.VISIBLE);
            titleTv.setText(title);
        } else {
            titleTv.setVisibility(View.GONE);
        }

        // An empty URL hides the item without touching either web view.
        if (TextUtils.isEmpty(card.getInToUrl())) {
            hideItem();
        } else {
            showItem();
            //预加载一个webView
            webViewCover.getSettings().setJavaScriptEnabled(true);
            webViewCover.loadUrl(card.getInToUrl());
            // Each content change re-measures the cover and resizes both views.
            webViewCover.setOnContentChangeListener(this::syncCoverHeight);
            webViewCover.setOnTouchListener(this::onCoverTouch);

            webView.getSettings().setJavaScriptEnabled(true);
            webView.setWebViewClient(new WebViewClient() {
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                    if (!isSameUrl(card.getInToUrl(), request.getUrl().toString())) {
                        handleRedirect(view, request.getUrl().toString());
                    }
                    // Both branches return true, so the view never follows a link itself; only
                    // URLs that differ from the card URL are passed to handleRedirect.
                    return true;
                }

                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    if (!isSameUrl(card.getInToUrl(), url)) {
                        handleRedirect(view, url);
                    }
                    return true;
                }

                @Override
                public void onPageFinished(WebView view, String url) {
                    LogUtils.logVerbose("$$$$", "$$$$ onPageFinished:" + url);
                    // A page that starts or finishes at a URL other than the card URL is stopped
                    // and passed to handleRedirect.
                    if (!isSameUrl(card.getInToUrl(), url)) {
                        view.stopLoading();
                        handleRedirect(view, url);
                    } else {
                        super.onPageFinished(view, url);
                    }
                }

                @Override
                public void onPageStarted(WebView view, String url, Bitmap favicon) {
                    LogUtils.logVerbose("$$$$", "$$$$ onPageStarted:" + url);
                    if (!isSameUrl(card.getInToUrl(), url)) {
                        view.stopLoading();
                        handleRedirect(view, url);
                    } else {
                        super.onPageStarted(view, url, favicon);
                    }
                }

            });
            webView.loadUrl(card.getInToUrl());
        }
    }

    private void syncCoverHeight(int percent) {
        // measure(0, 0) passes UNSPECIFIED specs, so the measured height is the content's own
        // height. Both views get the same LayoutParams object and so end up with the same height.
        webViewCover.measure(0, 0);
        int webViewHeight = webViewCover.getMeasuredHeight();
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) webViewCover.getLayoutParams();
        layoutParams.height = webViewHeight;
        webViewCover.setLayoutParams(layoutParams);
        webView.setLayoutParams(layoutParams);
    }

    private boolean onCoverTouch(View view, MotionEvent event) {
        // The real view reloads only when it no longer matches the card URL. Every event is then
        // replayed on it and consumed, so the cover itself never handles touches.
        if (!isSameUrl(card.getInToUrl(), webView.getUrl())) {
            webView.loadUrl(card.getInToUrl());
        }
        webView.onTouchEvent(event);
        return true;
    }

    private void handleRedirect(WebView view, String url) {
        // The redirect activity launches only while MainActivity is the top activity; the back
        // step and the delayed reload run in either case.
        if (AppUtils.isTopActivity(context, MainActivity.class.getName())) {
            CommonRedirectActivity.launch(context, url);
        }
        if (webView.canGoBack()) {
            if (!isSameUrl(card.getInToUrl(), webView.getUrl())) {
                webView.goBack();
            }
        }
        // One second later the card URL is reloaded if the view still shows something else, for
        // example when there was no history to go back to.
        webView.postDelayed(this::reloadIfNeeded, 1000);
    }

    private void reloadIfNeeded() {
        String currentUrl = webView.getUrl();
        String newUrl = card.getInToUrl();
        if (!isSameUrl(newUrl, currentUrl)) {
            webView.loadUrl(newUrl);
        }
    }

    private boolean isSameUrl(String url1, String url2) {
        // An empty or null value on either side counts as a mismatch. Slashes are stripped before
        // comparing, so "a/b/" matches "a/b", and "a/b" also matches "ab".
        if (TextUtils.isEmpty(url1) || TextUtils.isEmpty(url2)) {
            return false;
        }
        if (TextUtils.equals(url1.replace("/", ""), url2.replace("/", ""))) {
            return true;
        }
        return false;
    }
}
