/*
 * Base for calendar grids that turns touches into cell taps and long presses, leaving layout and
 * drawing to subclasses. Construction loads shared colours, sizes and paints. onDraw stores the
 * canvas in a field and calls drawCells, so subclass helpers draw only while that call runs.
 * hitTestIndex maps a point to a cell index. A release over the index hit on press calls
 * onDaySelected, and a press held 500 ms with no release or movement calls onLongPress.
 */
package com.belrebex.core.widget.calendar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.belrebex.base.core.util.AppUtils;

import java.util.Calendar;
import java.util.HashSet;
import java.util.Set;

public abstract class CalendarBaseView extends View {

    /**
     * Static colours are shared by every instance and reloaded each time any view is constructed.
     */
    protected static int blackColor;
    protected static int brandColor;
    protected static int selectedBgColor;
    protected static int grayTextColor;
    protected static int lightGrayColor;
    protected static int whiteColor;
    protected static int darkColor;
    /**
     * Cell indices in the same numbering hitTestIndex returns; drawing code tests membership here
     * to pick the selected style.
     */
    protected Set<Integer> selectedDays;
    protected Paint circlePaint;
    protected Paint lunarPaint;
    protected Paint textPaint;
    protected float marginTop;
    protected float baselineOffset;
    /**
     * Set at the start of each onDraw and null before the first draw, so helpers that draw with it
     * must run from drawCells.
     */
    protected Canvas canvas;
    protected OnCalendarClickListener clickListener;
    protected float strokeWidth;
    protected Paint selectPaint;
    protected Paint eventPaint;
    protected Paint labelPaint;
    protected Paint dotFillPaint;
    protected Paint dotStrokePaint;
    protected float dotRadius;
    protected float dotMargin;
    protected float unitSpacing;
    /**
     * Becomes true once a MOVE strays more than 20 pixels from the down point; it blocks the long
     * press but not the tap.
     */
    private boolean isMoved = false;
    protected int leftPadding;
    protected int primaryColor;
    protected int successColor;
    protected float dotWidth;


    public CalendarBaseView(Context context) {
        super(context);
        initPaints();
    }

    public CalendarBaseView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaints();
    }

    /**
     * Filled from the clock in initPaints at construction; nothing in this class updates it
     * afterwards.
     */
    protected Calendar today;

    /**
     * Runs from both constructors before any subclass constructor body, so subclasses can still
     * adjust these paints, as the month view does with lunar text alignment.
     */
    private void initPaints() {
        primaryColor = getResources().getColor(com.belrebex.didi.R.color.c_brand);
        successColor = getResources().getColor(com.belrebex.base.R.color.c_success);

        selectedDays = new HashSet<>();
        leftPadding = getResources().getDimensionPixelSize(com.belrebex.base.R.dimen.calendar_left_padding);
        marginTop = getResources().getDimension(com.belrebex.base.R.dimen.calendar_marginTop);
        strokeWidth = getResources().getDimension(com.belrebex.base.R.dimen.calendar_stroke_width);
        unitSpacing = AppUtils.toPxWithAppContext(2);
        dotRadius = AppUtils.toPxWithAppContext(6);
        dotWidth = getResources().getDimension(com.belrebex.base.R.dimen.calendar_dot_width);
        dotMargin = getResources().getDimension(com.belrebex.base.R.dimen.calendar_dot_margin);
        blackColor = getResources().getColor(com.belrebex.didi.R.color.c_black);
        darkColor = getResources().getColor(com.belrebex.didi.R.color.c_dark);
        whiteColor = getResources().getColor(com.belrebex.didi.R.color.c_white);
        brandColor = getContext().getResources().getColor(com.belrebex.didi.R.color.c_brand);
        grayTextColor = Color.parseColor("#727272");
        selectedBgColor = getContext().getResources().getColor(com.belrebex.didi.R.color.c_brand);
        lightGrayColor = getResources().getColor(com.belrebex.didi.R.color.c_gray3);

        textPaint = new Paint();
        textPaint.setColor(blackColor);
        textPaint.setAntiAlias(true);
        textPaint.setTextSize(getResources().getDimensionPixelSize(com.belrebex.base.R.dimen.calendar_measure_text_size));

        lunarPaint = new Paint();
        lunarPaint.setColor(darkColor);
        lunarPaint.setAntiAlias(true);
        lunarPaint.setTextSize(getResources().getDimensionPixelSize(com.belrebex.base.R.dimen.calendar_lunar_text_size));
        // 农历日期居中
        lunarPaint.setTextAlign(Paint.Align.CENTER);

        circlePaint = new Paint();
        circlePaint.setColor(Color.parseColor("#a8a8a8"));
        circlePaint.setStrokeWidth(getResources().getDimensionPixelSize(com.belrebex.base.R.dimen.calendar_circle_width));

        selectPaint = new Paint();
        selectPaint.setColor(Color.parseColor("#2789e4"));
        selectPaint.setAntiAlias(true);
        selectPaint.setStyle(Paint.Style.FILL);
        selectPaint.setStrokeWidth(strokeWidth);

        eventPaint = new Paint();
        eventPaint.setColor(grayTextColor);
        eventPaint.setAntiAlias(true);
        eventPaint.setStyle(Paint.Style.FILL);
        eventPaint.setStrokeWidth(dotWidth);

        dotFillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        dotFillPaint.setStyle(Paint.Style.FILL);

        dotStrokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        dotStrokePaint.setStyle(Paint.Style.STROKE);
        dotStrokePaint.setStrokeWidth(AppUtils.toPxWithAppContext(1));
        dotStrokePaint.setColor(0xffffffff);

        labelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        labelPaint.setStyle(Paint.Style.STROKE);
        labelPaint.setTextSize(AppUtils.dipToPx(getContext(), 7.5f));
        labelPaint.setColor(0xffffffff);
        labelPaint.setTextAlign(Paint.Align.CENTER);
        // The field has no initializer, so on construction it is still null here and receives the
        // current time.
        if (today == null) {
            today = Calendar.getInstance();
            today.setTimeInMillis(System.currentTimeMillis());
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        this.canvas = canvas;
        drawCells();
    }

    protected abstract void drawCells();

    /**
     * Called on both DOWN and UP with view coordinates; the result is what onDaySelected and
     * onLongPress receive.
     */
    protected abstract int hitTestIndex(float x, float y);

    protected abstract void onLongPress(int index);

    protected abstract void onDaySelected(int index);

    protected abstract void drawDot(float centerX, float centerY, int color);

    private float downX;
    private float downY;

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = x;
                downY = y;
                // Each press posts its own callback and raises the count; every callback lowers
                // it, so only the callback from the latest press can bring it to zero.
                pressCount++;
                isReleased = false;
                isMoved = false;
                // Remembered so UP can require the release to land on the same cell.
                pressedPosition = hitTestIndex(x, y);
                postDelayed(longPressRunnable, 500);
                break;

            case MotionEvent.ACTION_CANCEL:
                // The posted callback stays queued; isReleased makes it return without firing.
                pressedPosition = 0;
                isReleased = true;
                break;

            case MotionEvent.ACTION_MOVE:
                if (!isMoved) {
                    // Example: down at (100, 100) and a move to (110, 125) gives a vertical
                    // distance of 25, above 20, so the press counts as moved.
                    if (Math.abs(downX - x) > 20 || Math.abs(downY - y) > 20) {
                        isMoved = true;
                    }
                }
                break;

            case MotionEvent.ACTION_UP:
                isReleased = true;
                int index = hitTestIndex(x, y);
                // Movement is not checked here, so a drag that ends back on the starting cell
                // still selects it.
                if (index == pressedPosition) {
                    onDaySelected(index);
                }
                pressedPosition = 0;
                break;
        }
        // Consuming every event, DOWN included, keeps the later MOVE and UP of the gesture coming
        // to this view.
        return true;
    }

    private Runnable longPressRunnable = new Runnable() {
        @Override
        public void run() {
            // Example: two presses within 500 ms raise the count to 2; the first callback drops it
            // to 1 and returns, the second drops it to 0 and may fire.
            pressCount--;
            if (pressCount > 0 || isReleased || isMoved) {
                return;
            }
            // pressedPosition is the index hit on DOWN; UP and CANCEL reset it to 0, but both also
            // set isReleased, which returns before this line.
            onLongPress(pressedPosition);
        }
    };
    private int pressedPosition;
    private int pressCount;
    private boolean isReleased;

    public void setOnCalendarClickListener(OnCalendarClickListener listener) {
        clickListener = listener;
    }

    /**
     * Subclasses call it with the chosen date; this class never calls it itself.
     */
    public interface OnCalendarClickListener {
        void onCalendarClick(Calendar calendar);
    }
}
