/*
 * WebView for a mail body that loads HTML from a string against about:blank, with a switch for
 * network images.
 */
package com.belrebex.mail.other;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebSettings;
import android.webkit.WebView;

/**
 * 显示邮件正文（HTML）的 WebView
 */
public class MailWebView extends WebView {

    public MailWebView(Context context) {
        super(context);
    }

    public MailWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** 显示一封新邮件之前清空旧的内容 */
    public void reset() {
        stopLoading();
        clearHistory();
        setText("");
    }

    /** 显示邮件正文 */
    public void setText(String html) {
        // A null body shows as an empty page.
        loadDataWithBaseURL("about:blank", html == null ? "" : html, "text/html", "utf-8", null);
    }

    /** 是否加载正文里的网络图片 */
    public void setLoadImages(boolean load) {
        WebSettings settings = getSettings();
        // Only network images are blocked; automatic image loading stays on, so images answered by
        // the view's client from the message itself can still show.
        settings.setBlockNetworkImage(!load);
        settings.setLoadsImagesAutomatically(true);
    }
}
