/*
 * Wraps one round-capped stroke Paint and the chosen color, so the paint color can be borrowed for
 * a while and then restored with resetColor.
 */
package com.belrebex.base.core.widget.graffitiview;

import android.graphics.Color;
import android.graphics.Paint;

public class Pen {
    public final static int DEFAULT_COLOR = Color.parseColor("#fb4455");

    private Paint paint;
    private int color;

    public Pen(int color) {
        this.color = color;

        paint = new Paint(Paint.FILTER_BITMAP_FLAG);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(10);
        paint.setColor(color);
        paint.setAntiAlias(true);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeCap(Paint.Cap.ROUND);
    }

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
        paint.setColor(this.color);
    }

    public Paint getPaint() {
        return paint;
    }

    public void resetColor() {
        paint.setColor(color);
    }

    public void scaleStroke(float ratio) {
        float strokeWidth = paint.getStrokeWidth();
        // Dividing compounds across calls: ratio 2 turns 10 into 5, and again into 2.5; a zero
        // ratio gives an infinite width.
        paint.setStrokeWidth(strokeWidth / ratio);
    }

}
