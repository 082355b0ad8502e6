/*
 * Passes every scroll change of the ScrollView to the single listener set with
 * setOnScrollListener, after the ScrollView's own handling has run. The listener is given no
 * offsets and has to read them from the view.
 */
package com.belrebex.component.widget.scrollview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/** A ScrollView that tells a listener each time it scrolls. */
public class CustomScrollView extends ScrollView {

    public interface OnScrollListener {
        void onScroll();
    }

    private OnScrollListener onScrollListener;

    public CustomScrollView(Context context) {
        super(context);
    }

    public CustomScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setOnScrollListener(OnScrollListener onScrollListener) {
        this.onScrollListener = onScrollListener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // Setting null removes the listener, and this check lets the view keep scrolling without
        // one.
        if (onScrollListener != null) {
            onScrollListener.onScroll();
        }
    }
}
