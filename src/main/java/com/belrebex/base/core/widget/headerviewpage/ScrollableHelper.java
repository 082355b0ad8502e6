package com.belrebex.base.core.widget.headerviewpage;

import android.view.View;
import android.widget.AbsListView;

/**
 * Answers a ScrollableContainer's questions for its view.
 */
public class ScrollableHelper {

    /**
     * Whether the view can scroll further in the direction, below 0 up.
     */
    public static boolean canScrollUp(View view, int direction) {
        return view != null && view.canScrollVertically(direction);
    }

    public static boolean canViewScrollUp(View view, int direction) {
        return canScrollUp(view, direction);
    }

    public static boolean isPositionVisible(AbsListView listView, int position) {
        return listView != null && position >= listView.getFirstVisiblePosition()
                && position <= listView.getLastVisiblePosition();
    }
}
