package com.belrebex.component.helpers;

import android.content.Context;
import android.webkit.CookieManager;

import java.util.Map;

/** The web views' cookies. */
public class WebHelper {

    public static void clearCookies(Context context) {
        CookieManager.getInstance().removeAllCookies(null);
        CookieManager.getInstance().flush();
    }

    /** Sets each parameter as a cookie of url, so the page sees them. */
    public static void syncCookies(Context context, String url, Map<String, String> params) {
        CookieManager cookies = CookieManager.getInstance();
        cookies.setAcceptCookie(true);
        if (params != null) {
            for (Map.Entry<String, String> e : params.entrySet()) {
                cookies.setCookie(url, e.getKey() + "=" + e.getValue());
            }
        }
        cookies.flush();
    }
}
