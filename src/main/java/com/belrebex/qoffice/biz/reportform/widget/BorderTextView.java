/*
 * A TextView that draws its text normally and then paints a one-pixel gray line along its bottom
 * and right edges.
 */
package com.belrebex.qoffice.biz.reportform.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

import com.belrebex.didi.R;

public class BorderTextView extends AppCompatTextView {
    private Paint borderPaint;

    public BorderTextView(Context context) {
        this(context, null);
    }

    public BorderTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BorderTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // The color is read once at construction, and the stroke width is one pixel, not dp.
        borderPaint.setColor(getResources().getColor(R.color.c_gray2));
        borderPaint.setStrokeWidth(1.0f);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // 右侧和底部边框线
        canvas.drawLine(0, getHeight() - 1, getWidth(), getHeight() - 1, borderPaint);
        canvas.drawLine(getWidth() - 1, getHeight(), getWidth() - 1, 0, borderPaint);
    }
}
