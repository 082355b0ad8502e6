package com.belrebex.base.core.widget.observablescrollview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;

/**
 * A scroll view that reports its horizontal offset, and that can follow another one's offset
 * without reporting back.
 */
public class ObservableHorizontalScrollView extends HorizontalScrollView {

    public interface OnScrollChangedListener {
        void onScrollChanged(int x);
    }

    private OnScrollChangedListener listener;
    private boolean syncing;

    public ObservableHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScrollChangedListener(OnScrollChangedListener listener) {
        this.listener = listener;
    }

    /**
     * Moves to the offset, quietly.
     */
    public void syncScroll(int x) {
        syncing = true;
        scrollTo(x, getScrollY());
        syncing = false;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (listener != null && !syncing) {
            listener.onScrollChanged(l);
        }
    }
}
