/*
 * Draws a translucent black rounded bubble behind its children, with an upward triangle above the
 * bubble; padding keeps the children inside the bubble and clear of the arrow.
 */
package com.belrebex.base.core.widget.tipsview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * A tip bubble around its children, with a small arrow on top pointing up at what it explains.
 * The arrow stands at the left edge moved right by the angle offset.
 */
public class TipsView extends LinearLayout {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int arrowSize;
    private int angleOffset;

    public TipsView(Context context) {
        this(context, null);
    }

    public TipsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // LinearLayout skips onDraw by default, so without this neither the bubble nor the arrow
        // would appear.
        setWillNotDraw(false);
        arrowSize = (int) (6 * getResources().getDisplayMetrics().density);
        paint.setColor(Color.argb(0xCC, 0, 0, 0));
        // Top padding is twice the arrow size: one for the arrow strip above the bubble, one for
        // the inset inside it.
        setPadding(getPaddingLeft() + arrowSize, getPaddingTop() + arrowSize * 2, getPaddingRight() + arrowSize,
                getPaddingBottom() + arrowSize);
    }

    public void setAngleOffset(int angleOffset) {
        this.angleOffset = angleOffset;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float radius = arrowSize;
        canvas.drawRoundRect(new RectF(0, arrowSize, getWidth(), getHeight()), radius, radius, paint);
        // Clamped so the arrow's base, x plus or minus arrowSize, stays inside the view; with
        // arrowSize 12 and width 100, offset 0 gives x 12 and offset 200 gives x 88.
        float x = Math.min(Math.max(angleOffset + arrowSize, arrowSize), getWidth() - arrowSize);
        Path arrow = new Path();
        arrow.moveTo(x - arrowSize, arrowSize);
        arrow.lineTo(x, 0);
        arrow.lineTo(x + arrowSize, arrowSize);
        arrow.close();
        canvas.drawPath(arrow, paint);
        super.onDraw(canvas);
    }
}
