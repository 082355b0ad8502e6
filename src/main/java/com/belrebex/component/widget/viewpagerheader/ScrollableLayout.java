/*
 * Moves the header out of view by scrolling the layout itself, from 0 up to the header's height:
 * onInterceptTouchEvent takes over a vertical drag only when the header should move, and
 * onTouchEvent turns the drag into a clamped scroll.
 */
package com.belrebex.component.widget.viewpagerheader;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

/**
 * A vertical layout of a header and the pages below it. Swiping up first scrolls the header
 * away, then the page's own list; swiping down scrolls the list to its top first, then brings
 * the header back. The helper names the page's scrolling view.
 */
public class ScrollableLayout extends LinearLayout {
    private final ScrollHelper helper = new ScrollHelper();
    private final int touchSlop;
    private float lastY;
    private float downY;

    public ScrollableLayout(Context context) {
        this(context, null);
    }

    public ScrollableLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public ScrollHelper getHelper() {
        return helper;
    }

    private int maxScroll() {
        View header = getChildCount() > 0 ? getChildAt(0) : null;
        return header == null ? 0 : header.getMeasuredHeight();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (getChildCount() > 1) {
            View pages = getChildAt(1);
            int height = MeasureSpec.getSize(heightMeasureSpec);
            // The pages get the layout's full height, so with the header scrolled away they fill
            // the view; the content is taller than the layout by the header's height.
            pages.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
            setMeasuredDimension(getMeasuredWidth(), height);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = lastY = ev.getY();
                return false;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - downY;
                if (Math.abs(dy) < touchSlop) {
                    return false;
                }
                boolean up = dy < 0;
                // With a 300-pixel header at scroll 120, an upward drag is taken; at 300 it goes
                // to the page's list. A downward drag is taken only while part of the header is
                // hidden and the list is at its top.
                return up ? getScrollY() < maxScroll() : getScrollY() > 0 && helper.isTop();
            default:
                return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_MOVE) {
            // Moving the finger up by 20 pixels gives dy 20 and scrolls 20 further, never below 0
            // or past the header's height.
            int dy = (int) (lastY - ev.getY());
            scrollTo(0, Math.max(0, Math.min(maxScroll(), getScrollY() + dy)));
        }
        lastY = ev.getY();
        // Returning true keeps the rest of the gesture coming here.
        return true;
    }
}
