package com.belrebex.base.core.widget.headerviewpage;

/**
 * A page under a collapsing header, which the header asks whether its list can still scroll
 * (direction below 0 is up), and whether a row is in sight.
 */
public interface ScrollableContainer {

    default boolean canScrollUp(int direction) {
        return false;
    }

    default boolean isPositionVisible(int position) {
        return false;
    }
}
