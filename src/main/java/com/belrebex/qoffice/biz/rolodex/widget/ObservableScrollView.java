/*
 * Extends ScrollView to report its vertical offset and the phases of each touch gesture to one
 * registered ScrollCallbacks. Scroll reports come from onScrollChanged and touch reports come from
 * onTouchEvent. Both do nothing while no callbacks are set, and neither changes how the view
 * scrolls.
 */
package com.belrebex.qoffice.biz.rolodex.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

public class ObservableScrollView extends ScrollView {
    public interface ScrollCallbacks {
        void onScrolled(int scrollY);

        void onTouchDown();

        void onTouchUp();

        void onTouchMove();
    }

    private ScrollCallbacks callbacks;

    public ObservableScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (callbacks != null) {
            // Only the new top offset t is passed on. The horizontal and old offsets are dropped.
            callbacks.onScrolled(t);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {

        if (callbacks != null) {
            switch (ev.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    callbacks.onTouchDown();
                    break;
                case MotionEvent.ACTION_MOVE:
                    callbacks.onTouchMove();
                    break;
                // A cancelled gesture is reported as onTouchUp, the same as a lifted finger.
                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_UP:
                    callbacks.onTouchUp();
                    break;
            }
        }
        // The parent handler still runs after the callbacks, which keeps normal scrolling and
        // flinging.
        return super.onTouchEvent(ev);
    }

    @Override
    public int computeVerticalScrollRange() {
        return super.computeVerticalScrollRange();
    }

    public void setCallbacks(ScrollCallbacks callbacks) {
        this.callbacks = callbacks;
    }
}
