/*
 * Replaces a run of text with the same text drawn over a rounded rectangle: getSize reserves its
 * measured width, and draw fills the line's full height behind it before drawing the text.
 */
package com.belrebex.component.widget.textview;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.style.ReplacementSpan;

/** Draws its text in one colour on a rounded badge of another. */
public class TwoColorSpan extends ReplacementSpan {
    private final int backgroundColor;
    private final int textColor;

    public TwoColorSpan(int backgroundColor, int textColor) {
        this.backgroundColor = backgroundColor;
        this.textColor = textColor;
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        // fm is left alone, so the span does not change the line's height.
        return Math.round(paint.measureText(text, start, end));
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        int color = paint.getColor();
        float width = paint.measureText(text, start, end);
        // The corners are a quarter of the line height, for example 10 pixels on a 40-pixel line.
        float radius = (bottom - top) / 4f;
        paint.setColor(backgroundColor);
        canvas.drawRoundRect(new RectF(x, top, x + width, bottom), radius, radius, paint);
        paint.setColor(textColor);
        canvas.drawText(text, start, end, x, y, paint);
        // Restores the paint's colour, because the same paint draws the text after the span.
        paint.setColor(color);
    }
}
