/*
 * Stand-in for Tencent X5 (TBS, com.tencent.smtt, not served by any registry): the X5 web core
 * is not present, so this hands on to the system android.webkit.
 */
package com.tencent.smtt.export.external.interfaces;

public interface IX5WebViewBase {

    class HitTestResult {
        public static final int UNKNOWN_TYPE = android.webkit.WebView.HitTestResult.UNKNOWN_TYPE;
        public static final int IMAGE_TYPE = android.webkit.WebView.HitTestResult.IMAGE_TYPE;
        public static final int SRC_IMAGE_ANCHOR_TYPE = android.webkit.WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE;

        private final int type;
        private final String extra;

        public HitTestResult(int type, String extra) {
            this.type = type;
            this.extra = extra;
        }

        public int getType() {
            return type;
        }

        public String getExtra() {
            return extra;
        }
    }
}
