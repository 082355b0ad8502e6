package com.belrebex.component.widget.viewpagerheader;

import android.view.View;

/**
 * Knows the scrolling view of the page now shown under a ScrollableLayout's header, so the
 * layout can tell whether that view is scrolled to its top.
 */
public class ScrollHelper {

    public interface ScrollableChild {
        View getRecyclerView();
    }

    private View scrollableView;

    public void setCurrentChild(ScrollableChild child) {
        scrollableView = child == null ? null : child.getRecyclerView();
    }

    public void setScrollableChild(ViewPagerHeaderAdapter.ScrollableChild child) {
        scrollableView = child == null ? null : child.getScrollableView();
    }

    /** Whether the page's view shows its top, so pulling down belongs to the header. */
    public boolean isTop() {
        return scrollableView == null || !scrollableView.canScrollVertically(-1);
    }
}
