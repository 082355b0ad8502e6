/*
 * Asks the app's PackageManager for the named package's info. The lookup throwing
 * NameNotFoundException means the package is absent, so the result is false.
 */
package com.belrebex.component.util;

import android.content.pm.PackageManager;

import com.belrebex.component.AppContext;

/** Whether another app is installed. */
public class AppInstallUtils {

    public static boolean isInstalled(String packageName) {
        try {
            AppContext.getContext().getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
