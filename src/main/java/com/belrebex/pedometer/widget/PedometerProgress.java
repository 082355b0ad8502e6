/*
 * Custom view that draws a circular gauge as two round-capped arcs: a background arc of 300
 * degrees and, over it, a progress arc whose sweep is progress/max of those 300 degrees. Both
 * colours and the stroke width are fixed in the constructor. setProgress clamps the value into
 * 0..max and calls postInvalidate, which may be called from a non-UI thread.
 */
package com.belrebex.pedometer.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.belrebex.base.R;
import com.belrebex.base.core.util.AppUtils;

public class PedometerProgress extends View {

    private int max = 100;
    private int progress = 80;
    private int backgroundColor;
    private int progressColor;
    private float strokeWidth;
    private Paint paint = new Paint();
    private RectF arcRect = new RectF();

    public PedometerProgress(Context context) {
        this(context, null);
    }

    public PedometerProgress(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PedometerProgress(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RoundProgressBar);
        backgroundColor = context.getResources().getColor(R.color.c_white_10);
        progressColor = context.getResources().getColor(R.color.c_a_orange);
        strokeWidth = AppUtils.dimensionToPx(context, 12);
        a.recycle();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        int width = getWidth();
        // Radius is half the width minus half the stroke, so the outer edge of the stroke touches
        // the view edge. For example, width 200 and stroke 24 give radius 88 and a rect from 12 to
        // 188. Only the width is used for both axes, so the circle is sized and centred by width
        // alone.
        int radius = (int) (width / 2 - strokeWidth / 2);
        arcRect.set(width / 2 - radius, width / 2 - radius, width / 2 + radius, width / 2 + radius);
        paint.setColor(backgroundColor);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(strokeWidth);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setAntiAlias(true);
        // Android measures angles clockwise from 3 o'clock, so the arc runs from 120 to 420
        // degrees. This leaves a 60-degree gap centred on the bottom.
        canvas.drawArc(arcRect, 120, 300, false, paint);

        paint.setColor(progressColor);
        // The division is done in float: progress 40 of max 100 gives 0.4 * 300 = 120 degrees. A
        // progress of zero draws only the background arc.
        float degree = (float) progress / max * 300;
        if (degree > 0) {
            canvas.drawArc(arcRect, 120, degree, false, paint);
        }

    }

    public synchronized int getMax() {
        return max;
    }

    /**
     * Changing max neither re-clamps the current progress nor triggers a redraw.
     */
    public synchronized void setMax(int max) {
        this.max = max;
    }

    public synchronized int getProgress() {
        return progress;
    }

    /**
     * Clamps into 0..max, so -5 becomes 0 and 150 with max 100 becomes 100. After clamping the
     * value is never above max, so the store and postInvalidate always run.
     */
    public synchronized void setProgress(int progress) {

        if (progress < 0) {
            progress = 0;
        }

        if (progress > max) {
            progress = max;
        }

        if (progress <= max) {
            this.progress = progress;
            postInvalidate();
        }
    }

}
