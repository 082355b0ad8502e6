/*
 * Stand-in for Umeng analytics' MobclickAgent (com.umeng.analytics, not served by any registry):
 * an analytics service, not rebuilt; it takes the app's calls and reports nowhere.
 */
package com.umeng.analytics;

import android.content.Context;

public final class MobclickAgent {

    private MobclickAgent() {
    }

    public static void startWithConfigure(UMAnalyticsConfig config) {
    }

    public static void setCatchUncaughtExceptions(boolean enabled) {
    }

    public static void openActivityDurationTrack(boolean track) {
    }

    public static void onEvent(Context context, String eventId) {
    }

    public static void onEvent(Context context, String eventId, String label) {
    }

    public static void onPageStart(String page) {
    }

    public static void onPageEnd(String page) {
    }

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }

    public static class UMAnalyticsConfig {
        public UMAnalyticsConfig(Context context, String appKey, String channel) {
        }
    }
}
