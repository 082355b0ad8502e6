package com.belrebex.base.core.util;

import android.app.Activity;
import android.graphics.Bitmap;

/**
 * Pictures of what a screen shows.
 */
public class ScreenCapture {

    public static Bitmap capture(Activity activity) {
        return ViewUtils.captureView(activity.getWindow().getDecorView());
    }
}
