/*
 * Lets a frame layout be dragged vertically between its starting position and a raised limit, then
 * settles it at the nearer of the two when the finger lifts. Both touch entry points funnel into
 * handleTouch, which captures the limits on the first press, moves the view through translationY,
 * and reports a 0 to 100 progress value to the callback. A release between the limits starts a
 * Scroller whose steps computeScroll applies frame by frame. The lower rest point is getY() at the
 * first press; the upper one comes from minYView unless setMinY(int) ran first.
 */
package com.belrebex.qoffice.biz.persondetail.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Scroller;

import com.belrebex.qoffice.biz.persondetail.callback.PullProgressCallback;

public class PersonPullFramelLayout extends FrameLayout {
    private int maxHeight = 0;//大于0时测量高度固定为此值
    /**
     * -1000 marks a value not yet captured, and ACTION_DOWN fills each one once. expandedY is the
     * lower rest Y and minY the upper one; the code expects minY < expandedY.
     */
    private float expandedY = -1000, minY = -1000, fullHeight = -1000;
    private Scroller scroller;
    private float startY;

    public PersonPullFramelLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initScroller(context);
    }

    public PersonPullFramelLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initScroller(context);
    }

    private void initScroller(Context context) {
        scroller = new Scroller(context);
    }

    private PullProgressCallback callback;

    public void setCallback(PullProgressCallback callback) {
        this.callback = callback;
    }

    public void setMaxHeight(int maxHeight) {
        this.maxHeight = maxHeight;
    }

    /**
     * Runs on each redraw: progress is reported first, then the Scroller's next Y is applied.
     * Within 5 px of the target it jumps to the exact final Y, so getY() can equal a bound exactly
     * as isDragComplete requires. postInvalidate requests the next frame until the Scroller
     * finishes.
     */
    @Override
    public void computeScroll() {
        super.computeScroll();
        notifyProgress();
        if (scroller.computeScrollOffset()) {
            translateTo(scroller.getCurrY());
            if (Math.abs(scroller.getCurrY() - scroller.getFinalY()) < 5) {
                translateTo(scroller.getFinalY());
            }
            postInvalidate();
        }
    }

    /**
     * The limit is read lazily on the first ACTION_DOWN as this view's bottom edge, so it may be
     * set before layout. If neither overload was called, that press throws a NullPointerException,
     * which the touch wrappers catch.
     */
    public void setMinY(View viewGroup) {
        minYView = viewGroup;
    }

    public void setMinY(int y) {
        minY = y;
    }

    private int downRawX, downRawY, deltaX, deltaY;
    private View minYView;
    private boolean dragging = false;

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Exceptions from handleTouch are printed and reported as not handled.
        try {
            return handleTouch(1, ev);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        try {
            return handleTouch(2, event);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Exact float comparison; after a drag it holds only when the view was snapped or left exactly
     * on a bound.
     */
    private boolean isDragComplete() {
        return (getY() == minY || getY() == expandedY);
    }

    // type 1: called from onInterceptTouchEvent, type 2: called from onTouchEvent
    private boolean handleTouch(int type, MotionEvent event) throws Exception {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // The first press captures the limits: expandedY is the current resting Y and
                // fullHeight the current height.
                if (expandedY == -1000) {
                    expandedY = getY();
                }
                if (minY == -1000) {
                    minY = minYView.getY() + minYView.getHeight();
                }
                if (fullHeight == -1000) {
                    fullHeight = getHeight();
                }
                // During a drag the target Y is startY plus the raw pointer offset. Raw
                // coordinates are used because translating the view shifts event coordinates
                // relative to it.
                startY = getY();
                downRawX = (int) event.getRawX();
                downRawY = (int) event.getRawY();
                dragging = false;
                if (type == 1) {
                    return super.onInterceptTouchEvent(event);
                } else {
                    // Returning true on down keeps the rest of the gesture coming here when no
                    // child took it.
                    return true;
                }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (isDragComplete()) {
                    if (type == 1) {
                        super.onInterceptTouchEvent(event);
                    } else {
                        super.onTouchEvent(event);
                    }
                } else {
                    // Snaps to the nearer bound by comparing with the midpoint. With minY 100 and
                    // expandedY 400 the midpoint is 250, so a release at 200 scrolls to 100 and
                    // one at 300 scrolls back to 400.
                    if (getY() < (minY + (expandedY - minY) / 2f)) {
                        smoothScrollTo((int) minY);
                    } else {
                        smoothScrollTo((int) expandedY);
                    }
                }
                // True after a drag, so the release is consumed rather than seen as a click.
                return dragging;
            case MotionEvent.ACTION_MOVE:
                deltaX = (int) (event.getRawX() - downRawX);
                deltaY = (int) (event.getRawY() - downRawY);
                // Mostly horizontal moves, and vertical ones under 24 px, keep the normal
                // handling, so taps and sideways scrolls reach the children.
                if (Math.abs(deltaX) > Math.abs(deltaY) || Math.abs(deltaY) < 24) {
                    if (type == 1) {
                        return super.onInterceptTouchEvent(event);
                    } else {
                        return super.onTouchEvent(event);
                    }
                } else {
                    // A target Y of startY + deltaY at or beyond either bound is not applied. If
                    // the view rests on a bound and the finger pushes past it by more than 24 px
                    // (up at minY, down at expandedY), false is returned at once.
                    if (Math.abs(deltaY) <= 24 || Math.abs(deltaY) <= Math.abs(deltaX) || startY + deltaY - minY <= 0
                            || startY + deltaY - expandedY >= 0) {
                        if (isDragComplete()) {
                            if ((getY() != minY || deltaY >= -24)
                                    && (getY() != expandedY || deltaY <= 24)) {
                                if (Math.abs(deltaY) < 24) {
                                    super.onTouchEvent(event);
                                }
                            } else {
                                return false;
                            }
                        }
                        dragging = false;
                        return false;
                    } else {
                        // Inside the bounds the view follows the finger. Returning true on the
                        // intercept path takes the gesture from the children.
                        translateTo(startY + deltaY);
                        dragging = true;
                        notifyProgress();
                        return type == 1;
                    }

                }
        }
        if (type == 1) {
            return super.onInterceptTouchEvent(event);
        } else {
            return super.onTouchEvent(event);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int heightSpec = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View childView = getChildAt(i);
            // Each child measures at its natural height, ignoring the parent's height limit, and
            // the tallest wins. Children of 300 and 500 px give 500, and a maxHeight of 450 turns
            // that into 450.
            childView.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            int childHeight = childView.getMeasuredHeight();
            if (childHeight > heightSpec) {
                heightSpec = childHeight;
            }
        }
        if (maxHeight > 0 && maxHeight != heightSpec) {
            heightSpec = maxHeight;
        }
        heightMeasureSpec = MeasureSpec.makeMeasureSpec(heightSpec, MeasureSpec.EXACTLY);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    private void translateTo(float y) {
        // getY() is top plus translationY, so this leaves getY() equal to y. With top 400 and y
        // 250 the translation becomes -150.
        setTranslationY(y - getTop());
    }

    private void smoothScrollTo(int y) {
        scroller.setFinalX((int) getX());
        scroller.setFinalY(y);
        scroller.setFriction(200f);
        // Animates from the current Y by the remaining vertical distance; x stays fixed since dx
        // is 0. postInvalidate starts the computeScroll loop.
        scroller.startScroll((int) getX(), (int) getY(), 0, (int) (y - getY()));
        postInvalidate();
    }

    private void notifyProgress() {
        if (callback != null) {
            // Progress is 0 at expandedY and 100 at minY. With expandedY 400 and minY 100, a Y of
            // 250 reports 50.
            callback.onProgress(100 * (expandedY - getY()) / (expandedY - minY));
        }
    }
}
