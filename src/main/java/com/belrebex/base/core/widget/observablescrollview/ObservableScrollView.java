package com.belrebex.base.core.widget.observablescrollview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * A scroll view that reports its vertical offset, and that can follow another one's offset
 * without reporting back.
 */
public class ObservableScrollView extends ScrollView {

    public interface OnScrollChangedListener {
        void onScrollChanged(int y);
    }

    private OnScrollChangedListener listener;
    private boolean syncing;

    public ObservableScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScrollChangedListener(OnScrollChangedListener listener) {
        this.listener = listener;
    }

    /**
     * Moves to the offset, quietly.
     */
    public void syncScroll(int y) {
        syncing = true;
        scrollTo(getScrollX(), y);
        syncing = false;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (listener != null && !syncing) {
            listener.onScrollChanged(t);
        }
    }
}
