/*
 * Horizontal seek bar split into sections, drawn by a SectionTrackDrawer for the segmented track
 * and an IndicatorDrawer for a thumb whose bitmap follows one of five levels. Both drawers are
 * built on the first non-zero size, so onDraw relies on onSizeChanged having run first. A touch
 * maps x to a percent in 0..1, which sets the level, redraws and reports onProgressChanged.
 * Lifting the finger also rounds to tenths when rounding is on and reports onProgressFinished.
 * setPercent and setPercentNotify set the value from code through the same rounding.
 */
package com.belrebex.pedometer.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import com.belrebex.base.R;
import com.belrebex.base.core.util.AppUtils;
import com.belrebex.component.AppContext;

public class PedometerSectionSeekBar extends View {
    private static final String TAG = "PedometerSectionSeekBar";

    /**
     * These pixel sizes are computed once, when the class loads, from AppContext's context.
     */
    public final static int DIVIDER_WIDTH = AppUtils.dimensionToPx(AppContext.getContext(), 1);
    public final static int BAR_RADIUS = AppUtils.dimensionToPx(AppContext.getContext(), 10);
    public final static int INDICATOR_SIZE = AppUtils.dimensionToPx(AppContext.getContext(), 16);

    private SectionTrackDrawer track;
    private IndicatorDrawer indicator;
    private float percent;
    private int level;
    private SectionSeekBarListener listener;

    /**
     * These defaults are used by onMeasure when a dimension is UNSPECIFIED, and defaultHeight also
     * caps an AT_MOST height.
     */
    private int defaultWidth = 500;
    private int defaultHeight = 100;
    /**
     * Guards onSizeChanged so that the drawers are built once; later size changes keep the first
     * geometry.
     */
    private boolean initialized = false;

    /**
     * Read from XML in the constructor, with defaults of 5 sections and rounding on.
     */
    private int sectionCount;
    private boolean rounding;

    public PedometerSectionSeekBar(Context context) {
        this(context, null);
    }

    public PedometerSectionSeekBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PedometerSectionSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.PedometerSectionSeekBar);
        sectionCount = a.getInt(R.styleable.PedometerSectionSeekBar_pssb_section_count, 5);
        rounding = a.getBoolean(R.styleable.PedometerSectionSeekBar_pssb_is_rounding, true);
        a.recycle();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        int width, height;

        // AT_MOST and EXACTLY both take the full offered width; only UNSPECIFIED falls back to
        // 500.
        if (widthMode == MeasureSpec.AT_MOST || widthMode == MeasureSpec.EXACTLY) {
            width = widthSize;
        } else {
            width = defaultWidth;
        }

        // AT_MOST takes the smaller of 100 and the offer, so an offer of 300 gives 100 and an
        // offer of 60 gives 60.
        if (heightMode == MeasureSpec.AT_MOST) {
            height = Math.min(defaultHeight, heightSize);
        } else if (heightMode == MeasureSpec.EXACTLY) {
            height = heightSize;
        } else {
            height = defaultHeight;
        }

        setMeasuredDimension(width, height);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        // A zero width builds nothing, so the first real layout pass still creates the drawers.
        if (w > 0) {
            if (!initialized) {
                initialized = true;
            } else {
                // Later size changes return here, so track and indicator keep the width and centre
                // line from the first layout.
                return;
            }

            //初始化进度条
            track = new SectionTrackDrawer(
                    getResources().getColor(R.color.c_gray2),
                    w,
                    DIVIDER_WIDTH,
                    BAR_RADIUS,
                    sectionCount,
                    (int) (h * 0.5),
                    INDICATOR_SIZE,
                    getContext());

            //初始化指示器
            indicator = new IndicatorDrawer(INDICATOR_SIZE, INDICATOR_SIZE,
                    getResources().getColor(R.color.c_white),
                    getResources().getColor(R.color.c_black_30),
                    (int) (h * 0.5), 1, getResources());
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        track.draw(canvas);
        // level comes from updateLevel, and setLevel skips decoding when it is unchanged, so
        // redraws at the same level reuse the bitmap.
        indicator.setLevel(level);
        indicator.setX(getIndicatorPosition());
        indicator.draw(canvas);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // When disabled, the default View handling runs and the percent never changes.
        if (!isEnabled()) {
            return super.onTouchEvent(event);
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                onTouchStart(event.getX());
                Log.d("tag", "#### x : " + event.getX());
                return true;
            case MotionEvent.ACTION_MOVE:
                onTouchMove(event.getX());
                // Stops a scrolling parent from taking over the drag. The flag is released on up
                // or cancel.
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_UP:
            // CANCEL is handled like UP: the bar rounds, applies and reports finished at the
            // event's x.
            case MotionEvent.ACTION_CANCEL:
                getParent().requestDisallowInterceptTouchEvent(false);
                onTouchEnd(event.getX());
                return true;
            default:
                return false;
        }
    }

    private void onTouchStart(float x) {
        float percent = xToPercent(x);
        applyPercent(percent);
    }

    private void onTouchMove(float x) {
        float percent = xToPercent(x);
        applyPercent(percent);
    }

    /**
     * Rounds before applying, so the listener gets onProgressChanged and then onProgressFinished
     * with the same value. For example, 0.46 rounds to 0.5 and reports 50.
     */
    private void onTouchEnd(float x) {
        float percent = xToPercent(x);
        percent = roundPercent(percent);
        applyPercent(percent);
        if (listener != null) {
            listener.onProgressFinished((int) (percent * 100));
        }
    }

    /**
     * Divides by the view width and clamps, so with width 500 an x of 125 gives 0.25, x of -20
     * gives 0 and x of 600 gives 1.
     */
    private float xToPercent(float x) {
        float p = x / getWidth();
        if (p < 0)
            p = 0f;
        if (p > 1)
            p = 1f;
        return p;
    }

    /**
     * Rounds to the nearest tenth: 0.46 becomes 0.5 and 0.44 becomes 0.4. With rounding off the
     * value passes through unchanged.
     */
    private float roundPercent(float percent) {
        if (rounding)
            return (float) (Math.round(percent * 10) * 0.1d);
        return percent;
    }

    /**
     * The order matters: the level is updated before invalidate so the next onDraw picks the
     * matching bitmap. The listener gets percent * 100 truncated, so 0.437 reports 43.
     */
    private void applyPercent(float percent) {
        Log.d("tag", "#### percent : " + percent);
        this.percent = percent;
        updateLevel();
        invalidate();
        if (listener != null) {
            listener.onProgressChanged((int) (percent * 100));
        }
    }

    /**
     * Keeps the thumb centre between INDICATOR_SIZE and width - INDICATOR_SIZE - 10. With width
     * 500 and INDICATOR_SIZE 48, percent 0 gives 48, 0.5 gives 250 and 1 gives 442.
     */
    private int getIndicatorPosition() {
        int position = (int) (getWidth() * percent);
        //修正图标起始位置
        if (position < INDICATOR_SIZE)
            position = INDICATOR_SIZE;
            //修正图标终点位置
        else if (position > getWidth() - INDICATOR_SIZE - 10)
            position = getWidth() - INDICATOR_SIZE - 10;
        return position;
    }

    /**
     * The thresholds are the midpoints between 0, 0.25, 0.5, 0.75 and 1, so the level is the index
     * of the nearest quarter: 0.3 gives 1 and 0.9 gives 4. Any float maps to 0..4, which keeps
     * IndicatorDrawer.setLevel in range.
     */
    private void updateLevel() {
        if (percent < 0.125)
            level = 0;
        else if (percent < 0.375)
            level = 1;
        else if (percent < 0.625)
            level = 2;
        else if (percent < 0.875)
            level = 3;
        else
            level = 4;
    }

    /**
     * The value is not clamped, only rounded. It always reports onProgressChanged and never
     * onProgressFinished.
     */
    public void setPercent(float percent) {
        this.percent = roundPercent(percent);
        updateLevel();
        invalidate();
        if (listener != null) {
            listener.onProgressChanged((int) (this.percent * 100));
        }
    }

    /**
     * Same as setPercent, except that onProgressChanged fires only when notifly is true.
     */
    public void setPercentNotify(float percent, boolean notifly) {
        this.percent = roundPercent(percent);
        updateLevel();
        invalidate();
        if (listener != null && notifly) {
            listener.onProgressChanged((int) (this.percent * 100));
        }
    }

    public void setListener(SectionSeekBarListener listener) {
        this.listener = listener;
    }

    /**
     * Both callbacks receive percent * 100 truncated to an int, which is 0..100 for touch input.
     */
    public interface SectionSeekBarListener {
        void onProgressChanged(int progress);

        void onProgressFinished(int progress);
    }
}
