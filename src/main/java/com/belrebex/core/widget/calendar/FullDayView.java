/*
 * Draws a vertical strip of stacked coloured segments, one for each entry of the full_day string
 * array, each labelled in white with the entry's first two characters placed one above the other.
 * The constructors load colours and geometry, taken from layout attributes when given. onDraw
 * refreshes the width and paints the segments, and onMeasure asks for a narrow strip tall enough
 * for three segments.
 */
package com.belrebex.core.widget.calendar;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.belrebex.base.R;
import com.belrebex.base.core.util.AppUtils;

/**
 * 周日历全天文字和色块
 */
public class FullDayView extends View {

    private float startX;//x开始绘制位置
    private float topMargin;
    private float viewWidth;//绘制宽度
    private float segmentHeight;//绘制颜色矩形的高度

    private Paint textPaint;
    private Paint fillPaint;
    private float textSize;
    /**
     * Holds one colour per segment, so the full_day array may have at most three entries, each at
     * least two characters long for the substrings in drawLabels.
     */
    private int[] segmentColors;
    private Context context;

    public FullDayView(Context context) {
        super(context);
        segmentColors = new int[3];
        segmentColors[0] = getResources().getColor(R.color.c_b6bed1);
        segmentColors[1] = getResources().getColor(R.color.c_70b5bed1);
        segmentColors[2] = getResources().getColor(R.color.c_50b5bed1);
        this.context = context;
        topMargin = getResources().getDimension(R.dimen.calendar_time_margin);
        segmentHeight = getResources().getDimension(R.dimen.calendar_time_height);
        initPaints();

    }

    public FullDayView(Context context, AttributeSet attrs) {
        super(context, attrs);
        segmentColors = new int[3];
        segmentColors[0] = getResources().getColor(R.color.c_b6bed1);
        segmentColors[1] = getResources().getColor(R.color.c_70b5bed1);
        segmentColors[2] = getResources().getColor(R.color.c_50b5bed1);
        this.context = context;
        // Attribute indexes 0, 1 and 2 give startX, topMargin and segmentHeight, with the
        // dimension resources as fallbacks; the context-only constructor leaves startX at 0.
        TypedArray typedArray = this.context.obtainStyledAttributes(attrs, com.belrebex.uban.R.styleable.FullDayView);
        startX = typedArray.getDimension(0, 0);
        topMargin = typedArray.getDimension(1, getResources().getDimension(R.dimen.calendar_time_margin));
        segmentHeight = typedArray.getDimension(2, getResources().getDimension(R.dimen.calendar_time_height));
        typedArray.recycle();

        initPaints();

    }

    private void initPaints() {
        textPaint = new Paint();
        textPaint.setColor(Color.WHITE);
        textPaint.setAntiAlias(true);

        fillPaint = new Paint();
        fillPaint.setAntiAlias(true);
        fillPaint.setStyle(Paint.Style.FILL);

        textSize = getResources().getDimensionPixelSize(R.dimen.calendar_time_text_size);
        textPaint.setTextSize(textSize);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The width is refreshed whenever the view's current width differs from the stored one.
        if (viewWidth != getWidth()) {
            viewWidth = getWidth();
        }
        drawLabels(canvas);
    }

    /**
     * 绘制全天文案和背景色
     */
    private void drawLabels(Canvas canvas) {
        // Segment n starts at topMargin + n * segmentHeight. Its first character's baseline is
        // 0.48 segment heights down, and the second is one textSize lower. With topMargin 10,
        // segmentHeight 100 and textSize 30, segment 1 spans 110 to 210 with baselines 158 and
        // 188.
        float startY = topMargin + segmentHeight * 0.48f;
        float x = startX + textSize * 0.2F;//Distance to the left edge
        String[] full_day = getContext().getResources().getStringArray(R.array.full_day);
        for (int n = 0; n < full_day.length; n++) {
            fillPaint.setColor(segmentColors[n]);
            float top = topMargin + (float) n * segmentHeight;
            float bottom = top + segmentHeight;
            canvas.drawRect(startX, top, startX + viewWidth, bottom, fillPaint);
            canvas.drawText(full_day[n].substring(0, 1), x, (float) n * segmentHeight + startY, textPaint);
            canvas.drawText(full_day[n].substring(1, 2), x, textSize + startY + (float) n * segmentHeight, textPaint);
        }
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Each axis keeps an EXACTLY size, is capped at the preferred size under AT_MOST, and
        // otherwise uses the preferred size; the preferred height is topMargin plus three
        // segments, so 10 + 3 * 100 = 310.
        int prefferdWidth = AppUtils.dimensionToPx(context, 17);
        int prefferdHeight = (int) (topMargin + segmentHeight * 3);

        int widthSpecMode = MeasureSpec.getMode(widthMeasureSpec);
        int resultWidth = MeasureSpec.getSize(widthMeasureSpec);
        int heightSpecMode = MeasureSpec.getMode(heightMeasureSpec);
        int resultHeight = MeasureSpec.getSize(heightMeasureSpec);
        if (widthSpecMode == MeasureSpec.EXACTLY) {
            resultWidth = resultWidth;
        } else if (widthSpecMode == MeasureSpec.AT_MOST) {
            resultWidth = Math.min(prefferdWidth, resultWidth);
        } else {
            // Parent says we can be as big as we want.
            resultWidth = prefferdWidth;
        }
        if (heightSpecMode == MeasureSpec.EXACTLY) {
            resultHeight = resultHeight;
        } else if (heightSpecMode == MeasureSpec.AT_MOST) {
            resultHeight = Math.min(prefferdHeight, resultHeight);
        } else {
            // Parent says we can be as big as we want.
            resultHeight = prefferdHeight;
        }
        setMeasuredDimension(resultWidth, resultHeight);
    }
}
