package com.belrebex.base.qoffice.analytics;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.belrebex.base.qoffice.event.EventRecord;
import com.belrebex.router.service.AnalyticsService;
import com.sankuai.waimai.router.Router;

import java.util.Map;

/**
 * Counts what the user does: each event goes to the log and to the app's analytics service
 * (router key "dotclick"), which batches the events to the server.
 */
public class Analytics {

    private static final String TAG = "Analytics";

    public static void onEvent(EventRecord record) {
        Log.i(TAG, "event " + record);
        AnalyticsService service = Router.getService(AnalyticsService.class, "dotclick");
        if (service != null) {
            service.onEvent(record.getEventId(), record.getEventId(), record.getLabel(), record.getValue(), 0);
        }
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
