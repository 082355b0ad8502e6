package com.belrebex.base.core.util;

import android.content.Context;
import android.os.Environment;

import com.belrebex.component.AppContext;

import java.io.File;
import java.text.DecimalFormat;

/**
 * File sizes as the screens show them, and the app's folders for pictures, photos, stored files
 * and temporary files; each folder is made when it is asked for.
 */
public class FileSizeUtils {

    private static final String[] UNITS = {"B", "KB", "MB", "GB", "TB"};

    /**
     * The size in the largest unit that keeps it at 1 or more, with at most two decimals: 1536
     * reads "1.5KB".
     */
    public static String formatSize(long size) {
        if (size <= 0) {
            return "0B";
        }
        double value = size;
        int unit = 0;
        while (value >= 1024 && unit < UNITS.length - 1) {
            value /= 1024;
            unit++;
        }
        return new DecimalFormat("#.##").format(value) + UNITS[unit];
    }

    public static String formatFileSize(long size) {
        return formatSize(size);
    }

    private static File baseDir() {
        Context context = AppContext.getContext();
        File dir = context.getExternalFilesDir(null);
        return dir != null ? dir : context.getFilesDir();
    }

    private static String dir(File dir) {
        dir.mkdirs();
        return dir.getAbsolutePath();
    }

    /**
     * Where pictures that the user saves go.
     */
    public static String getAlbumDir() {
        return dir(new File(baseDir(), Environment.DIRECTORY_PICTURES));
    }

    public static String getSaveDirectory() {
        return getAlbumDir();
    }

    public static String getSaveDir() {
        return getAlbumDir();
    }

    public static String getImageDir() {
        return getAlbumDir();
    }

    /**
     * Where photos taken in the app go.
     */
    public static String getCameraDir() {
        return dir(new File(baseDir(), "camera"));
    }

    /**
     * A new file for one photo, named by the time it is taken.
     */
    public static String getCameraPath() {
        return new File(getCameraDir(), "IMG_" + System.currentTimeMillis() + ".jpg").getAbsolutePath();
    }

    /**
     * Where the files that the app keeps go; clearStorageDir empties it.
     */
    public static String getStorageDir() {
        return dir(new File(baseDir(), "storage"));
    }

    public static void clearStorageDir() {
        clear(new File(getStorageDir()));
    }

    /**
     * Empties the working folder of the document reader, which it fills each time it opens a file.
     */
    public static void clearTempFiles() {
        clear(new File(Environment.getExternalStorageDirectory(), "TbsReaderTemp"));
    }

    private static void clear(File dir) {
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isDirectory()) {
                clear(file);
            }
            file.delete();
        }
    }
}
