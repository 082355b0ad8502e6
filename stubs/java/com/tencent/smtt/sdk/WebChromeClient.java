/*
 * Stand-in for Tencent X5 (TBS, com.tencent.smtt, not served by any registry): the X5 web core
 * is not present, so this hands on to the system android.webkit.
 */
package com.tencent.smtt.sdk;

import android.net.Uri;
import android.view.View;

import com.tencent.smtt.export.external.interfaces.GeolocationPermissionsCallback;
import com.tencent.smtt.export.external.interfaces.IX5WebChromeClient;

public class WebChromeClient {

    public void onReceivedTitle(WebView view, String title) {
    }

    public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissionsCallback callback) {
    }

    public void openFileChooser(ValueCallback<Uri> uploadFile, String acceptType, String capture) {
        uploadFile.onReceiveValue(null);
    }

    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
        return false;
    }

    public View getVideoLoadingProgressView() {
        return null;
    }

    public void onShowCustomView(View view, IX5WebChromeClient.CustomViewCallback callback) {
    }

    public void onHideCustomView() {
    }

    public static class FileChooserParams {
    }
}
