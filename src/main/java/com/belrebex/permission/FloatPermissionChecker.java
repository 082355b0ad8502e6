package com.belrebex.permission;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

/**
 * Whether the app may draw windows over other apps.
 */
public class FloatPermissionChecker {

    public static boolean check(Context context) {
        return Build.VERSION.SDK_INT < 23 || Settings.canDrawOverlays(context);
    }
}
