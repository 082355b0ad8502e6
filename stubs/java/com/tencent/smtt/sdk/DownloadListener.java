/*
 * Stand-in for Tencent X5 (TBS, com.tencent.smtt, not served by any registry): the X5 web core
 * is not present, so this hands on to the system android.webkit.
 */
package com.tencent.smtt.sdk;

public interface DownloadListener {
    void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength);
}
