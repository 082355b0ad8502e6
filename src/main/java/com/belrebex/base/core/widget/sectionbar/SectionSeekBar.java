/*
 * A custom View shows a six-tick SectionScale with an Indicator drawn over it, moved by touch.
 * Both objects are built in onSizeChanged the first time the width is positive, and onDraw and
 * onTouchEvent use them without a null check, so layout must come first. A press moves the
 * indicator to the clamped x without notifying; a drag clamps and notifies levelListener of
 * crossed ticks; release or cancel snaps to the nearest tick and notifies again.
 */
package com.belrebex.base.core.widget.sectionbar;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.belrebex.base.R;
import com.belrebex.base.core.util.AppUtils;
import com.belrebex.component.AppContext;

public class SectionSeekBar extends View{
    /**
     * Pixel sizes are computed once, at class load, through the application context.
     */
    public static final int strokeWidth = AppUtils.dimensionToPx(AppContext.getContext(), 2);
    public static final int tickHeight = AppUtils.dimensionToPx(AppContext.getContext(), 6);
    public static final int padding =  AppUtils.dimensionToPx(AppContext.getContext(), 7);
    private SectionScale scale;
    private Indicator indicator;
    private LevelListener levelListener;
    private boolean initialized = false;
    private int defaultWidth = 500;
    private int defaultHeight = 100;

    public SectionSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setBackgroundColor(getResources().getColor(R.color.c_white));
    }

    public SectionSeekBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width;
        int height;
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        // Width takes the offered size in both bounded modes; only UNSPECIFIED falls back to 500.
        if (widthMode == MeasureSpec.AT_MOST || widthMode == MeasureSpec.EXACTLY)
            width = widthSize;
        else {
            width = defaultWidth;
        }
        // Height is capped at 100 under AT_MOST, so a 300 px offer yields 100.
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
        // The flag keeps the first-built scale, so later resizes do not recompute tick positions.
        if(w>0 && !initialized) {
            initialized = true;
            int midY = h / 2;
            scale = new SectionScale(getResources().getColor(R.color.c_gray5), w, h, 6, midY, 1, padding, tickHeight , getResources());
            // The indicator starts at padding, which is also the first tick's x.
            indicator = new Indicator(padding, padding, midY, getResources());
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        scale.draw(canvas);
        indicator.draw(canvas);
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        switch(e.getAction()){
            case MotionEvent.ACTION_DOWN:
                setIndicatorX(scale.clampPosition(e.getX(), null));
                return true;
            case MotionEvent.ACTION_MOVE:
                setIndicatorX(positionToValue(e.getX()));
                // Keeps a scrolling parent from taking over the drag; it is released again on up
                // or cancel.
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                getParent().requestDisallowInterceptTouchEvent(false);
                // The release x is clamped with the listener first, then snapToLevel clamps the
                // snapped x again, so the final tick is reported if it differs from the last one
                // reported.
                snapToLevel(positionToValue(e.getX()));
                return true;
        }
        return false;
    }

    private void snapToLevel(int x){
        int pos = scale.snapToTick(x);
        indicator.setPosition(pos);
        // Called only to move lastPosition and report the snapped tick; its return value is not
        // needed.
        scale.clampPosition(pos, levelListener);
        postInvalidate();
    }

    private void setIndicatorX(int x){
        indicator.setPosition(x);
        postInvalidate();
    }

    private int positionToValue(float x){
        return scale.clampPosition(x, levelListener);
    }

    public void setLevelListener (LevelListener levelListener) {
        this.levelListener = levelListener;
    }

    public interface LevelListener{
        void onLevelChanged(int level);
    }

}
