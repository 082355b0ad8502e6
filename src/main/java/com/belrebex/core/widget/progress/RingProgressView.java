/*
 * Draws a 270-degree arc whose start angle sweeps through a full turn each second while the view
 * is attached. The animator writes the angle into start and invalidates the view. onDraw reads
 * that angle and sizes the stroke from the smaller side.
 */
package com.belrebex.core.widget.progress;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

/**
 * A turning ring that shows something is under way, such as a call being connected.
 */
public class RingProgressView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private final ValueAnimator turn = ValueAnimator.ofFloat(0f, 360f);
    private float start;

    public RingProgressView(Context context) {
        this(context, null);
    }

    public RingProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.WHITE);
        turn.setDuration(1000);
        // Repeats until cancelled; the linear interpolator keeps the speed even.
        turn.setRepeatCount(ValueAnimator.INFINITE);
        turn.setInterpolator(new LinearInterpolator());
        turn.addUpdateListener(animation -> {
            start = (float) animation.getAnimatedValue();
            invalidate();
        });
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        turn.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Cancelling on detach stops the updates that would keep invalidating a view that is no
        // longer shown.
        turn.cancel();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // For a 120 by 120 view the stroke is 10, and the oval spans 10 to 110 on both axes. The
        // 270-degree sweep leaves a quarter of the ring open.
        float stroke = Math.min(getWidth(), getHeight()) / 12f;
        paint.setStrokeWidth(stroke);
        oval.set(stroke, stroke, getWidth() - stroke, getHeight() - stroke);
        canvas.drawArc(oval, start, 270f, false, paint);
    }
}
