package com.belrebex.core.common.jsbridge;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Answers a page by calling its JavaScript function with a result.
 */
public class ResponeUtil {

    /**
     * When false, the next answer of callJsNew goes to the page as it is, not as a string; it is
     * true again after that answer.
     */
    public static boolean shouldEscapes = true;

    /** Calls the page's callback with the result as a string. */
    public static void callJsNew(ProxyWebview webView, String callback, Object result) {
        boolean escape = shouldEscapes;
        shouldEscapes = true;
        if (webView == null || TextUtils.isEmpty(callback)) {
            return;
        }
        String value = result == null ? "" : String.valueOf(result);
        call(webView, callback, escape ? JSONObject.quote(value) : value);
    }

    /** Calls the page's function named method with value as a string. */
    public static void callParentJs(ProxyWebview webView, String method, String value) {
        if (webView != null && !TextUtils.isEmpty(method)) {
            call(webView, method, JSONObject.quote(value == null ? "" : value));
        }
    }

    /** Calls the page's callback with {"code": code, "data": data}. */
    public static void callAppJs(ProxyWebview webView, int code, String callback, String data) {
        if (webView == null || TextUtils.isEmpty(callback)) {
            return;
        }
        JSONObject answer = new JSONObject();
        try {
            answer.put("code", code);
            answer.put("data", data);
        } catch (JSONException e) {
            return;
        }
        call(webView, callback, answer.toString());
    }

    private static void call(ProxyWebview webView, String function, String argument) {
        webView.loadUrl("javascript:" + function + "(" + argument + ")");
    }
}
