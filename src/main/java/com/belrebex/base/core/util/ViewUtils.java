package com.belrebex.base.core.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

/**
 * Pictures of views.
 */
public class ViewUtils {

    /**
     * The view as it is drawn now, at its laid-out size.
     */
    public static Bitmap captureView(View view) {
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, view.getWidth()), Math.max(1, view.getHeight()), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }
}
