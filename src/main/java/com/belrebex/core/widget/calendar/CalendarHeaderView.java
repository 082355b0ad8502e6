/*
 * Draws one row of weekday names above the calendar grid, each centred in one of seven equal
 * columns. setWeekStart rotates the names and reserves a left gutter, and a non-zero weekWidth
 * doubles as the sign that it has already run. resetWeek clears the gutter and restores the loaded
 * order. On every draw the Saturday and Sunday names are painted grey and the rest black.
 */
package com.belrebex.core.widget.calendar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.belrebex.base.R;

public class CalendarHeaderView extends View {

    private float weekWidth = 0;
    private String[] weekNames;
    private Paint weekPaint;
    private int headerMarginTop;

    public CalendarHeaderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initHeader();
    }

    public CalendarHeaderView(Context context) {
        this(context, null);
    }

    public CalendarHeaderView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void initHeader() {
        weekPaint = new Paint();
        weekPaint.setTextSize(getResources().getDimensionPixelSize(R.dimen.calendar_header_text_size));
        weekPaint.setAntiAlias(true);
        weekNames = getResources().getStringArray(com.belrebex.didi.R.array.full_week);
        weekPaint.setColor(getResources().getColor(com.belrebex.didi.R.color.c_gray4));
        headerMarginTop = getResources().getDimensionPixelOffset(R.dimen.calendar_month_header_marginTop);
    }

    /**
     * Applies only while weekWidth is 0, that is once after construction or after resetWeek.
     * Example: start 2 gives the loaded names at positions 2, 3, 4, 5, 6, 0, 1.
     */
    public void setWeekStart(int start) {
        if (weekWidth != 0) {
            return;
        }
        weekWidth = getResources().getDimension(R.dimen.calendar_time_width);
        String[] newWeekNames = new String[7];
        for (int i = 0; i < weekNames.length; i++) {
            newWeekNames[i] = weekNames[(start + i) % weekNames.length];
        }
        weekNames = newWeekNames;
        invalidate();
    }

    public void resetWeek() {
        weekWidth = 0;
        weekNames = getResources().getStringArray(com.belrebex.didi.R.array.full_week);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The seven columns share the width left after the gutter; each name starts at its
        // column's left edge plus half the column width the text leaves unused.
        float unitWidth = (getWidth() - weekWidth) / 7;
        for (int i = 0; i < weekNames.length; i++) {
            float startX = weekWidth + unitWidth * i + (unitWidth - weekPaint.measureText(weekNames[i])) / 2;
            // The colour is reset per name because one paint serves the whole loop.
            if ("周六".equals(weekNames[i]) || "周日".equals(weekNames[i])) {
                weekPaint.setColor(getResources().getColor(com.belrebex.didi.R.color.c_gray4));
            } else {
                weekPaint.setColor(getResources().getColor(com.belrebex.didi.R.color.c_black));
            }
            canvas.drawText(weekNames[i], startX, headerMarginTop, weekPaint);
        }
    }
}
