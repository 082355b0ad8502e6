package com.belrebex.core.common;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;

import com.belrebex.qoffice.biz.qrcode.QrcodeResultHandler;
import com.belrebex.uban.UrlConfig;

/**
 * Picks the handler of a link that CommonRedirectActivity opens. Links of the app's own site (the
 * share page's user and group codes, meeting sign-ins, web logins) open the way a scanned code of
 * them does; for any other link there is none.
 */
public class RedirectHandlerFactory {

    /**
     * A http(s) link whose path splits into root and first segment.
     */
    public static RedirectHandler create(Uri uri, String root, String first, RedirectCallback callback) {
        if (!UrlConfig.domain.equals(uri.getHost())) {
            return null;
        }
        return new SiteLinkHandler(uri);
    }

    /**
     * A link of another scheme that the schema controller doesn't know.
     */
    public static RedirectHandler create(Uri uri, RedirectCallback callback) {
        return null;
    }

    private static class SiteLinkHandler implements RedirectHandler {
        private final Uri uri;

        SiteLinkHandler(Uri uri) {
            this.uri = uri;
        }

        @Override
        public boolean canHandle(Context context) {
            return context instanceof Activity;
        }

        @Override
        public void handle(Context context) {
            new QrcodeResultHandler((Activity) context).handleResult(uri.toString(), false);
        }
    }
}
