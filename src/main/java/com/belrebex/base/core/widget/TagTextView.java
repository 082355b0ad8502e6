/*
 * Text view that paints a rounded background and an optional border under its text, styled from
 * TagTextView XML attributes. The attribute constructors read the colour, corner radius and border
 * into Paint objects. They also give any side with zero padding a small default. onDraw fills the
 * rounded rectangle, strokes the border and then lets the superclass draw the text on top. The
 * one-argument constructor and layout-editor previews skip this setup, so both paints stay null
 * and only the text is drawn.
 */
package com.belrebex.base.core.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.view.Gravity;

import com.belrebex.base.R;
import com.belrebex.base.core.util.AppUtils;

/**
 * 具有背景色的textview
 */

public class TagTextView extends AppCompatTextView {
    private int bgColor;
    private int cornerRadius;
    private Paint bgPaint;
    private Paint borderPaint;
    private int borderColor;
    private int borderWidth;

    public TagTextView(Context context) {
        super(context);
    }

    public TagTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (!isInEditMode()) {
            initAttributes(context, attrs);
        }
    }

    public TagTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        if (!isInEditMode()) {
            initAttributes(context, attrs);
        }
    }

    private void initAttributes(Context context, AttributeSet attrs) {
        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.TagTextView);
            // Defaults when the attributes are absent: brand colour, 2dp corners, and a
            // transparent border of width 0.
            bgColor = typedArray.getColor(R.styleable.TagTextView_bgColor, getResources().getColor(R.color.c_brand));
            cornerRadius = typedArray.getDimensionPixelSize(R.styleable.TagTextView_bgCorner, AppUtils.toPxWithAppContext(2));

            borderColor = typedArray.getColor(R.styleable.TagTextView_borderColor, getResources().getColor(R.color.transparent));
            borderWidth = typedArray.getDimensionPixelSize(R.styleable.TagTextView_borderWidth, 0);
            typedArray.recycle();

            bgPaint = new Paint(Paint.FILTER_BITMAP_FLAG);
            bgPaint.setAntiAlias(true);
            bgPaint.setColor(bgColor);

            // A border width of 0 leaves borderPaint null, so onDraw draws no border at all.
            if (borderWidth > 0) {
                borderPaint = new Paint();
                borderPaint.setStyle(Paint.Style.STROKE);
                borderPaint.setAntiAlias(true);
                borderPaint.setDither(true);
                borderPaint.setColor(borderColor);
                borderPaint.setStrokeWidth(borderWidth);
            }
        }
        int paddingTop = getPaddingTop();
        // Only sides whose padding is 0 are replaced, with 1dp vertically and 4dp horizontally;
        // padding given in XML is kept.
        paddingTop = paddingTop == 0 ? AppUtils.toPxWithAppContext(1) : paddingTop;

        int paddingBottom = getPaddingBottom();
        paddingBottom = paddingBottom == 0 ? AppUtils.toPxWithAppContext(1) : paddingBottom;

        int paddingLeft = getPaddingLeft();
        paddingLeft = paddingLeft == 0 ? AppUtils.toPxWithAppContext(4) : paddingLeft;

        int paddingRight = getPaddingRight();
        paddingRight = paddingRight == 0 ? AppUtils.toPxWithAppContext(4) : paddingRight;
        setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
        setGravity(Gravity.CENTER);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (bgPaint != null) {
            RectF rect = new RectF(0, 0, getMeasuredWidth(), getMeasuredHeight());
            canvas.drawRoundRect(rect, cornerRadius, cornerRadius, bgPaint);
        }
        if (borderPaint != null) {
            // The rectangle is inset by half the stroke so that the stroke, which is centred on
            // its path, stays inside the view; integer division rounds down, so a 3px border is
            // inset by 1px.
            RectF borderRect = new RectF(borderWidth / 2, borderWidth / 2, getMeasuredWidth() - borderWidth / 2, getMeasuredHeight() - borderWidth / 2);
            canvas.drawRoundRect(borderRect, cornerRadius, cornerRadius, borderPaint);
        }
        // Called after the background and border are drawn so the text appears over them.
        super.onDraw(canvas);
    }


}
