package com.belrebex.component.widget.viewpagerheader;

import android.view.View;

/** What a page under a collapsing header tells it: the view that scrolls inside the page. */
public class ViewPagerHeaderAdapter {

    public interface ScrollableChild {
        View getScrollableView();
    }
}
