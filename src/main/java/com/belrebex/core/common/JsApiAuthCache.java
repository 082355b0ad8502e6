/*
 * Keeps a per-host record of when a page's JS API signature was last accepted. The record is
 * stored as a JSON map of host to epoch milliseconds under the preference key "jsapiauthsp".
 * checkAuthorized answers from memory first, then from the stored map, where it accepts entries
 * younger than a day and refreshes their time. verifySignature wraps an asynchronous server check
 * in an Observable and records the host when the check succeeds. Each reload replaces the
 * in-memory map with the stored copy, and the private constructor makes getInstance the only way
 * to reach the shared instance.
 */
package com.belrebex.core.common;

import android.net.Uri;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.belrebex.base.core.util.AppUtils;
import com.belrebex.base.core.util.PreferenceHelper;
import com.belrebex.protocol.openapi.CheckJsapiSignatureCallback;
import com.belrebex.protocol.openapi.OpenApiClient;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

class JsApiAuthCache {

    /**
     * Keys come from extractHost and values are the epoch milliseconds of the last accepted check.
     */
    private Map<String, Long> authCache = new HashMap<String, Long>();

    private JsApiAuthCache() {

    }

    /**
     * A host already in the in-memory map is accepted at once. Otherwise the stored time decides:
     * stamped 23 hours ago gives true and a new stamp, while 25 hours ago removes the entry and
     * gives false.
     */
    boolean checkAuthorized(String url) {
        String host = extractHost(url);
        if (authCache.get(host) != null) {
            return true;
        }

        authCache = loadCache();
        if (authCache.get(host) == null) {
            return false;
        }

        // 一天内的授权仍有效并刷新时间，过期则清除
        if (isWithinOneDay(authCache.get(host))) {
            authCache.put(host, System.currentTimeMillis());
            // Reloads, stamps and saves, so the refreshed time reaches storage and not only
            // memory.
            recordAuthorization(url);

            return true;
        } else {
            authCache.remove(host);
            // Persists the removal so the expired host stays absent on the next reload.
            PreferenceHelper.getInstance().putString2("jsapiauthsp", AppUtils.toJson2(authCache));

            return false;
        }
    }

    /**
     * Nothing runs until subscription, and each subscription starts a new server check. It emits
     * one boolean and completes, or errors if params is not valid JSON.
     */
    Observable<Boolean> verifySignature(String params, String url) {
        return Observable.create((ObservableOnSubscribe<Boolean>) emitter ->
                doVerify(params, url, emitter));
    }

    private void doVerify(String params, String url, ObservableEmitter<Boolean> emitter) {
        try {
            JSONObject paramJson = new JSONObject(params);
            String appId = paramJson.optString("appId");
            String orgId = paramJson.optString("orgId");
            String signature = paramJson.optString("signature");
            String timestamp = paramJson.optString("timestamp");
            String noncestr = paramJson.optString("nonce");

            // Missing or unparsable numeric fields fall back to 0 instead of failing the whole
            // check.
            long l_orgId = 0;
            if (!TextUtils.isEmpty(orgId)) {
                try {
                    l_orgId = Long.valueOf(orgId);
                } catch (Throwable tr) {
                }
            }

            int i_appId = 0;
            if (!TextUtils.isEmpty(appId)) {
                try {
                    i_appId = Integer.valueOf(appId);
                } catch (Throwable tr) {
                }
            }

            long l_timestamp = 0;
            if (!TextUtils.isEmpty(timestamp)) {
                try {
                    l_timestamp = Long.valueOf(timestamp);
                } catch (Throwable tr) {
                }
            }

            OpenApiClient.get().async_checkJsapiSignature(
                    signature, l_orgId, i_appId, l_timestamp, noncestr, url, new CheckJsapiSignatureCallback() {

                        @Override
                        protected void process(int code) {
                            // Code 0 means the signature was accepted; any other code emits false.
                            if (code == 0) {
                                recordAuthorization(url);
                            }
                            emitter.onNext(code == 0);
                            emitter.onComplete();
                        }
                    });

        } catch (Exception e) {
            // Reached mainly when params cannot be parsed as a JSONObject.
            emitter.onError(e);
        }
    }

    private void recordAuthorization(String url) {
        String host = extractHost(url);
        authCache = loadCache();
        authCache.put(host, System.currentTimeMillis());
        PreferenceHelper.getInstance().putString2("jsapiauthsp", AppUtils.toJson2(authCache));
    }

    private String extractHost(String url) {
        Uri uri = Uri.parse(url);
        return uri.getHost();
    }

    /**
     * Returns an empty map when nothing has been stored yet.
     */
    private Map<String, Long> loadCache() {
        Map<String, Long> cache = new HashMap<>();
        Gson gson = new Gson();
        String jsonStr = PreferenceHelper.getInstance().getString("jsapiauthsp");
        if (!TextUtils.isEmpty(jsonStr)) {
            cache = gson.fromJson(jsonStr,
                    new TypeToken<HashMap<String, Long>>() {
                    }.getType());
        }
        return cache;
    }

    /**
     * The limit is 86,400,000 ms; an entry exactly that old counts as expired.
     */
    private boolean isWithinOneDay(long timestamp) {
        return System.currentTimeMillis() - timestamp < 24 * 60 * 60 * 1000;
    }

    private static JsApiAuthCache instance;

    public static JsApiAuthCache getInstance() {
        if (instance == null) {
            synchronized (JsApiAuthCache.class) {
                if (instance == null) {
                    instance = new JsApiAuthCache();
                }
            }
        }
        return instance;
    }
}
