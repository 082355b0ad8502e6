/*
 * Draws its own track and thumb from a progress value between 0 and 1, with no button drawable.
 * setChecked starts a 200 ms ValueAnimator from the current progress to the new end, and each
 * frame stores the value and redraws. setCheckedImmediately cancels any animation and jumps to the
 * end. A tap goes through CompoundButton's toggle, which calls setChecked. The listener is also
 * kept here so setCheckedNoEvent can remove it and put it back around a change.
 */
package com.belrebex.component.widget.switchbutton;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.CompoundButton;

/**
 * An on/off switch: a rounded track, brand blue when on and grey when off, with a white thumb
 * that slides to the on side. A tap toggles it; setChecked slides the thumb,
 * setCheckedImmediately moves it at once, and setCheckedNoEvent changes it without telling the
 * listener.
 */
public class SwitchButton extends CompoundButton {
    private static final int ON_COLOR = 0xFF1E88E5;
    private static final int OFF_COLOR = 0xFFCCCCCC;
    private static final int DISABLED_ALPHA = 0x80;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    /**
     * Kept as well as handed to CompoundButton, so setCheckedNoEvent can restore it.
     */
    private OnCheckedChangeListener listener;
    private ValueAnimator animator;
    /** 0 with the thumb at the off side, 1 at the on side. */
    private float progress;

    public SwitchButton(Context context) {
        this(context, null);
    }

    public SwitchButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwitchButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setClickable(true);
        // Puts the thumb on the side of the state that the super constructor set, with no
        // animation.
        progress = isChecked() ? 1 : 0;
    }

    @Override
    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        this.listener = listener;
        super.setOnCheckedChangeListener(listener);
    }

    @Override
    public void setChecked(boolean checked) {
        // Reading the state before super.setChecked lets a call with the current state skip the
        // animation; CompoundButton calls the listener only on a real change.
        boolean changed = checked != isChecked();
        super.setChecked(checked);
        if (changed) {
            animateTo(checked ? 1 : 0);
        }
    }

    public void setCheckedImmediately(boolean checked) {
        super.setChecked(checked);
        if (animator != null) {
            animator.cancel();
        }
        progress = checked ? 1 : 0;
        invalidate();
    }

    public void setCheckedNoEvent(boolean checked) {
        // Only CompoundButton's listener is cleared, and the kept one is then restored, so the
        // change is silent and the listener stays set.
        super.setOnCheckedChangeListener(null);
        setCheckedImmediately(checked);
        super.setOnCheckedChangeListener(listener);
    }

    private void animateTo(float target) {
        if (animator != null) {
            animator.cancel();
        }
        // Starting from the current progress rather than from 0 or 1 lets a second tap mid-slide
        // turn the thumb back from where it is.
        animator = ValueAnimator.ofFloat(progress, target);
        animator.setDuration(200);
        animator.addUpdateListener(a -> {
            progress = (float) a.getAnimatedValue();
            invalidate();
        });
        animator.start();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        // Wants 48 by 28 dp, which is 144 by 84 pixels at density 3. It takes less under a tighter
        // AT_MOST limit, and the exact size when given one.
        setMeasuredDimension(resolveSize((int) (48 * density), widthMeasureSpec),
                resolveSize((int) (28 * density), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth();
        float h = getHeight();
        float r = h / 2;
        // A disabled switch draws its track and thumb at about half opacity.
        int alpha = isEnabled() ? 0xFF : DISABLED_ALPHA;
        // The track colour shifts from grey to blue as the thumb moves. setAlpha comes after
        // setColor because setColor also replaces the alpha.
        paint.setColor(blend(OFF_COLOR, ON_COLOR, progress));
        paint.setAlpha(alpha);
        rect.set(0, 0, w, h);
        canvas.drawRoundRect(rect, r, r, paint);
        float inset = h * 0.1f;
        // The thumb's centre runs from r to w - r. With w 144 and h 84, r is 42, the centre goes
        // from 42 at progress 0 to 102 at progress 1, and the radius is 42 - 8.4 = 33.6.
        float cx = r + (w - 2 * r) * progress;
        paint.setColor(Color.WHITE);
        paint.setAlpha(alpha);
        canvas.drawCircle(cx, r, r - inset, paint);
    }

    private static int blend(int from, int to, float f) {
        // Each channel moves linearly, so a channel going from 200 to 40 gives 200 + (40 - 200) *
        // 0.5 = 120 at f 0.5. Color.rgb returns an opaque colour, and onDraw sets the alpha
        // afterwards.
        int r = (int) (Color.red(from) + (Color.red(to) - Color.red(from)) * f);
        int g = (int) (Color.green(from) + (Color.green(to) - Color.green(from)) * f);
        int b = (int) (Color.blue(from) + (Color.blue(to) - Color.blue(from)) * f);
        return Color.rgb(r, g, b);
    }
}
