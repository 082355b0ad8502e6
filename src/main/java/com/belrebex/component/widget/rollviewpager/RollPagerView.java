/*
 * Wraps a ViewPager it creates and turns it with a Runnable posted on this view. Each run moves
 * one page forward and posts itself again DELAY later, but only while the adapter has more than
 * one page. setAdapter, attaching to a window and the end of a touch restart the timer, while a
 * press, a drag or detaching stops it. While a finger is down it can also ask the view given to
 * setNestedParent, or that view's parent, not to intercept.
 */
package com.belrebex.component.widget.rollviewpager;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;
import android.widget.RelativeLayout;

import com.belrebex.component.widget.rollviewpager.adapter.LoopPagerAdapter;

/**
 * A banner: a pager that turns to its next page every few seconds while it shows more than one,
 * and pauses while touched. A looping adapter starts in its middle so it pages both ways.
 */
public class RollPagerView extends RelativeLayout {
    private static final long DELAY = 3000;

    private final ViewPager pager;
    private View nestedParent;
    private final Runnable turn = new Runnable() {
        @Override
        public void run() {
            PagerAdapter adapter = pager.getAdapter();
            if (adapter != null && adapter.getCount() > 1) {
                // The modulo wraps the last page back to page 0; with 3 pages, page 2 goes to 0.
                // setCurrentItem without a flag scrolls there smoothly.
                pager.setCurrentItem((pager.getCurrentItem() + 1) % adapter.getCount());
                postDelayed(this, DELAY);
            }
        }
    };

    public RollPagerView(Context context) {
        this(context, null);
    }

    public RollPagerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RollPagerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        pager = new ViewPager(context);
        // The ViewPager needs an id for its current page to be saved and restored with the view
        // state.
        pager.setId(View.generateViewId());
        addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setAdapter(PagerAdapter adapter) {
        pager.setAdapter(adapter);
        if (adapter instanceof LoopPagerAdapter && adapter.getCount() > 1) {
            int real = ((LoopPagerAdapter) adapter).getRealCount();
            int middle = adapter.getCount() / 2;
            // Starts on the page nearest below the middle that shows real page 0, so there are
            // many pages to go back as well as forward. With 3 real pages getCount is 30000 and
            // middle is 15000, and 15000 - 15000 % 3 = 15000 shows real page 15000 % 3 = 0.
            pager.setCurrentItem(middle - middle % real, false);
        }
        play();
    }

    /** The scrolling view around the banner, kept from taking the banner's swipes. */
    public void setNestedParent(View nestedParent) {
        this.nestedParent = nestedParent;
    }

    private void play() {
        // Removing first keeps at most one turn pending, so repeated calls to play do not make the
        // pages turn faster.
        removeCallbacks(turn);
        postDelayed(turn, DELAY);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        // Down and move count as touching; up, cancel and every other action end the pause.
        boolean down = action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE;
        // A ViewGroup is itself a ViewParent and is asked directly, while a plain View passes the
        // request to its own parent. True keeps the outer view from taking the swipe, and false
        // gives the touch back to it.
        if (nestedParent instanceof ViewParent) {
            ((ViewParent) nestedParent).requestDisallowInterceptTouchEvent(down);
        } else if (nestedParent != null && nestedParent.getParent() != null) {
            nestedParent.getParent().requestDisallowInterceptTouchEvent(down);
        }
        if (down) {
            removeCallbacks(turn);
        } else {
            play();
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        play();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Drops the pending turn so the pager does not keep turning while off screen;
        // onAttachedToWindow starts it again.
        removeCallbacks(turn);
        super.onDetachedFromWindow();
    }
}
