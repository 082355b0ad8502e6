/*
 * Stand-in for the Didi open SDK (com.sdu.didi.openapi, not served by any registry): the ride
 * pages belong to Didi's app and service, which this host lacks, so each page is handed to the
 * system as a "didi" link, and nothing opens when no app takes it.
 */
package com.sdu.didi.openapi;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.util.Map;

public class DIOpenSDK {

    public static void registerApp(Context context, String appId, String secret) {
    }

    public static void openPage(Activity activity, String page, Map<String, String> params, Object callback) {
        open(activity, page, params);
    }

    public static void showDDPage(Activity activity, Map<String, String> params) {
        open(activity, "main", params);
    }

    private static void open(Activity activity, String page, Map<String, String> params) {
        Uri.Builder uri = new Uri.Builder().scheme("didi").authority(page);
        for (Map.Entry<String, String> param : params.entrySet()) {
            uri.appendQueryParameter(param.getKey(), param.getValue());
        }
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, uri.build()));
        } catch (ActivityNotFoundException e) {
            // No app takes Didi's pages here.
        }
    }
}
