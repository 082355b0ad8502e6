package com.belrebex.base.core.widget.headerviewpage;

import android.view.View;

/**
 * Answers a HeaderViewPage's question for its view.
 */
public class HeaderViewPageUtils {

    public static boolean canScrollUp(View view, int direction) {
        return ScrollableHelper.canScrollUp(view, direction);
    }
}
