package com.belrebex.base.core.util;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Helpers of the video recorder: the size to record at and the file to record into.
 */
public class CameraUtils {

    /**
     * The size that matches width and height; else, of those with the same shape, the smallest not
     * smaller; else the one closest in area.
     */
    public static Size chooseSize(List<Size> sizes, int width, int height) {
        Size best = null;
        for (Size size : sizes) {
            if (size.getWidth() == width && size.getHeight() == height) {
                return size;
            }
            if ((long) size.getWidth() * height == (long) size.getHeight() * width
                    && size.getWidth() >= width && (best == null || size.getWidth() < best.getWidth())) {
                best = size;
            }
        }
        if (best != null) {
            return best;
        }
        long area = (long) width * height;
        for (Size size : sizes) {
            if (best == null || Math.abs((long) size.getWidth() * size.getHeight() - area)
                    < Math.abs((long) best.getWidth() * best.getHeight() - area)) {
                best = size;
            }
        }
        return best;
    }

    /**
     * A new file for one recording, named by the time it starts, in the app's movies folder.
     */
    public static File createOutputFile(Context context) {
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_MOVIES);
        if (dir == null) {
            dir = new File(context.getFilesDir(), "video");
        }
        dir.mkdirs();
        String name = "VID_" + new SimpleDateFormat("yyyyMMdd_HHmmss_SSS", Locale.US).format(new Date()) + ".mp4";
        return new File(dir, name);
    }
}
