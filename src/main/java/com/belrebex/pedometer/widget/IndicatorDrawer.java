/*
 * Draws one of five level bitmaps at a movable point on a canvas. The owner calls setLevel, then
 * setX, then draw, on every frame. setLevel decodes the drawable resource only when the level
 * differs from the last one. draw offsets the bitmap by halfSize on both axes from (x, centerY).
 */
package com.belrebex.pedometer.widget;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.belrebex.pedometer.R;

public class IndicatorDrawer {

    //1,2,3,4,5
    private int[] levelDrawables = new int[]{
            R.drawable.pedometer_indicator_1,
            R.drawable.pedometer_indicator_2,
            R.drawable.pedometer_indicator_3,
            R.drawable.pedometer_indicator_4,
            R.drawable.pedometer_indicator_5
    };

    private int fillColor;
    private int shadowColor;
    private int centerY;
    private int borderWidth;
    private int halfSize;
    private int x;
    private Paint paint;
    private Bitmap bitmap;
    private Resources resources;

    /**
     * Starts at -1, outside the valid indices 0 to 4, so the first setLevel call always decodes a
     * bitmap.
     */
    private int currentLevel = -1;

    public IndicatorDrawer(int halfSize, int x, int fillColor, int shadowColor, int centerY, int borderWidth, Resources resources) {
        this.halfSize = halfSize;
        this.x = x;
        this.borderWidth = borderWidth;
        this.fillColor = fillColor;
        this.shadowColor = shadowColor;
        this.centerY = centerY;
        paint = new Paint();
        paint.setAntiAlias(true);
        this.resources = resources;
    }

    void draw(Canvas canvas) {
        canvas.drawBitmap(bitmap, x - halfSize, centerY - halfSize, paint);
    }

    public void setX(int x) {
        this.x = x;
    }

    /**
     * The level indexes levelDrawables, so it must be 0 to 4. It must run before draw, because
     * bitmap stays null until then.
     */
    public void setLevel(int level) {
        if (this.currentLevel != level) {
            this.currentLevel = level;
            bitmap = BitmapFactory.decodeResource(resources, levelDrawables[level]);
        }
    }
}
