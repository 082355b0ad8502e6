package com.belrebex.component.util;

import java.io.File;

/** Facts about the system the app runs on. */
public class SystemUtils {
    private static final String[] SU_PATHS = {"/system/bin/su", "/system/xbin/su", "/sbin/su", "/su/bin/su"};

    /** A rooted device: one where a su binary is present. */
    public static boolean isSpecialDevice() {
        for (String path : SU_PATHS) {
            if (new File(path).exists()) {
                return true;
            }
        }
        return false;
    }
}
