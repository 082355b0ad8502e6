/*
 * Stand-in for the AMap 3D map SDK (com.amap.api.maps, not served by any registry): map overlay
 * and camera types, kept as plain state; nothing is drawn.
 */
package com.amap.api.maps.model;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.view.View;

public final class BitmapDescriptorFactory {

    private static Application application() {
        try {
            return (Application) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    public static BitmapDescriptor fromResource(int resId) {
        return new BitmapDescriptor(BitmapFactory.decodeResource(application().getResources(), resId));
    }

    public static BitmapDescriptor fromBitmap(Bitmap bitmap) {
        return new BitmapDescriptor(bitmap);
    }

    /** Measures and lays out the view at its wanted size and draws it into a bitmap. */
    public static BitmapDescriptor fromView(View view) {
        view.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, view.getMeasuredWidth()), Math.max(1, view.getMeasuredHeight()), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return new BitmapDescriptor(bitmap);
    }
}
