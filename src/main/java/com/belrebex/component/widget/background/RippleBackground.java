/*
 * Draws three rings from a phase that a repeating three-second animator moves from 0 to 1.
 * Starting and stopping replace that animator, and onDraw draws only while one exists.
 */
package com.belrebex.component.widget.background;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/** Rings that keep spreading from the middle and fading, behind what the layout holds (a call ringing). */
public class RippleBackground extends RelativeLayout {
    private static final int RINGS = 3;
    private static final long DURATION = 3000;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ValueAnimator animator;
    private float phase;

    public RippleBackground(Context context) {
        this(context, null);
    }

    public RippleBackground(Context context, AttributeSet attrs) {
        super(context, attrs);
        // A layout skips onDraw unless this flag is cleared.
        setWillNotDraw(false);
        paint.setColor(0xFF1E88E5);
    }

    public void startRippleAnimation() {
        // Stopping first keeps a second animator from also driving phase.
        stopRippleAnimation();
        animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(DURATION);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.addUpdateListener(a -> {
            phase = (float) a.getAnimatedValue();
            invalidate();
        });
        animator.start();
    }

    public void stopRippleAnimation() {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
        phase = 0;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (animator == null) {
            return;
        }
        float max = Math.min(getWidth(), getHeight()) / 2f;
        for (int i = 0; i < RINGS; i++) {
            // Rings sit a third of a cycle apart and wrap at 1: at phase 0.5, ring 1 has f = 0.833
            // and ring 2 has f = 0.167.
            float f = (phase + i / (float) RINGS) % 1f;
            // Alpha falls from about 127 at the centre to 0 at the edge; for example, 255 × 0.833
            // × 0.5 ≈ 106 for f = 0.167.
            paint.setAlpha((int) (255 * (1 - f) * 0.5f));
            canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, max * f, paint);
        }
    }
}
