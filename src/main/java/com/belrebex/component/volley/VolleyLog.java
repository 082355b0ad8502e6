/*
 * Formats with Locale.US so numbers read alike on every device, then logs at error level.
 */
package com.belrebex.component.volley;

import android.util.Log;

/** The request machinery's log. */
public class VolleyLog {
    public static final String TAG = "Volley";

    public static void e(String format, Object... args) {
        Log.e(TAG, String.format(java.util.Locale.US, format, args));
    }
}
