package com.belrebex.core.error;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Runs something once per install for a key, such as a first-use tip: the first call for a key
 * runs it, later calls do nothing.
 */
public class FirstShowHelper {

    private static final String PREFS = "first_show";

    private final SharedPreferences prefs;

    public FirstShowHelper(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public void showOnce(String key, OnceCallback callback) {
        if (!prefs.getBoolean(key, false)) {
            prefs.edit().putBoolean(key, true).apply();
            callback.onOnce();
        }
    }

    public interface OnceCallback {
        void onOnce();
    }
}
