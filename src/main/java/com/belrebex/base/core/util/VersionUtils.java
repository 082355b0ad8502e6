/*
 * Reads the app's own package record from the package manager, through the application context,
 * and returns its version code and name. When the lookup fails, the code falls back to 0 and the
 * name to an empty string.
 */
package com.belrebex.base.core.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.belrebex.component.AppContext;

/**
 * The installed app's version.
 */
public class VersionUtils {

    /**
     * Looks the record up again on every call. It returns null when the package manager throws
     * NameNotFoundException, and each getter turns that null into its default.
     */
    private static PackageInfo packageInfo() {
        Context context = AppContext.getContext();
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    public static int getVersionCode() {
        PackageInfo info = packageInfo();
        return info != null ? info.versionCode : 0;
    }

    public static String getVersionName() {
        PackageInfo info = packageInfo();
        return info != null ? info.versionName : "";
    }
}
