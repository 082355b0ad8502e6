/*
 * Draws one vertical dashed line down the horizontal centre of the view, 1dp wide with 3dp dashes
 * and 3dp gaps, coloured from vdv_color or c_gray2 by default. onLayout records the view's bounds,
 * and onDraw derives the line from them.
 */
package com.belrebex.base.core.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;

import com.belrebex.base.R;

public class VerticalDashView extends View {

    private Paint dashPaint;
    private Rect bounds;

    /**
     * This is the only constructor, so the view can be created by inflation or with explicit
     * attrs, but not from a context alone.
     */
    public VerticalDashView(Context context, AttributeSet attrs) {
        super(context, attrs);

        setLayerType(LAYER_TYPE_SOFTWARE, null);

        DisplayMetrics metrics = getResources().getDisplayMetrics();

        float lineWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, metrics);
        float gap = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3, metrics);
        float length = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3, metrics);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.VerticalDashView);
        int color = typedArray.getColor(R.styleable.VerticalDashView_vdv_color, getResources().getColor(R.color.c_gray2));
        typedArray.recycle();

        dashPaint = new Paint();
        dashPaint.setColor(color);
        dashPaint.setStyle(Paint.Style.STROKE);
        dashPaint.setStrokeWidth(lineWidth);
        dashPaint.setAntiAlias(true);
        dashPaint.setPathEffect(new DashPathEffect(new float[]{length, gap}, 0f));

        bounds = new Rect();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        // These bounds are in the parent's coordinates; onDraw uses only their differences, so the
        // view's position within the parent does not matter.
        bounds.left = left;
        bounds.top = top;
        bounds.right = right;
        bounds.bottom = bottom;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // For example, bounds 10..30 wide and 100..400 high give cx 10 and a line from 0 to 300,
        // which is the full height in the view's own coordinates.
        float cx = (bounds.right - bounds.left) / 2.0f;
        float top = 0;
        float bottom = (bounds.bottom - top) - bounds.top;

        canvas.drawLine(cx, top, cx, bottom, dashPaint);
    }
}
