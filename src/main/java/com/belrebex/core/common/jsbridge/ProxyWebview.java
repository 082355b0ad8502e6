/*
 * Wraps either a system web view or an X5 web view, and forwards loading, reloading, scrolling and
 * URL queries to whichever one it was built with.
 */
package com.belrebex.core.common.jsbridge;

/**
 * One face for the two web views a page can run in: the system one and the X5 one.
 */
public class ProxyWebview {

    /**
     * Exactly one of the two is set, depending on which constructor was used; each method tests
     * webView and otherwise uses x5WebView.
     */
    private final android.webkit.WebView webView;
    private final com.tencent.smtt.sdk.WebView x5WebView;

    public ProxyWebview(android.webkit.WebView webView) {
        this.webView = webView;
        this.x5WebView = null;
    }

    public ProxyWebview(com.tencent.smtt.sdk.WebView x5WebView) {
        this.webView = null;
        this.x5WebView = x5WebView;
    }

    public String getUrl() {
        return webView != null ? webView.getUrl() : x5WebView.getUrl();
    }

    public void loadUrl(String url) {
        if (webView != null) {
            webView.loadUrl(url);
        } else {
            x5WebView.loadUrl(url);
        }
    }

    public void reload() {
        if (webView != null) {
            webView.reload();
        } else {
            x5WebView.reload();
        }
    }

    public void scrollTo(int x, int y) {
        if (webView != null) {
            webView.scrollTo(x, y);
        } else {
            x5WebView.scrollTo(x, y);
        }
    }
}
