package com.belrebex.base.core.widget.headerviewpage;

import android.view.View;

/**
 * Answers a HeaderPageScrollable's question for its view.
 */
public class HeaderPageHelper {

    public static boolean canScroll(View view, int direction) {
        return ScrollableHelper.canScrollUp(view, direction);
    }
}
