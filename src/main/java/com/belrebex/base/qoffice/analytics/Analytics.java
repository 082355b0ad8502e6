package com.belrebex.base.qoffice.analytics;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.belrebex.base.qoffice.event.EventRecord;

import java.util.Map;

/**
 * Counts what the user does. No analytics service is reachable from this build, so the records
 * go to the log, where they can be read.
 */
public class Analytics {

    private static final String TAG = "Analytics";

    public static void onEvent(EventRecord record) {
        Log.i(TAG, "event " + record);
    }

    public static void trackAdvert(String imageUrl, String label) {
        Log.i(TAG, "advert " + imageUrl + " " + label);
    }

    public static void trackUrl(Context context, String url, Map<String, String> params) {
        Log.i(TAG, "url " + url + " " + params);
    }

    public static void trackPage(Activity activity) {
        Log.i(TAG, "page " + (activity != null ? activity.getClass().getSimpleName() : null));
    }
}
