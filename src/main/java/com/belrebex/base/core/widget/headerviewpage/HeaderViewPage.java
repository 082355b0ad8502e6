package com.belrebex.base.core.widget.headerviewpage;

/**
 * A page under a collapsing header that says whether its list can scroll further (direction below
 * 0 is up).
 */
public interface HeaderViewPage {

    boolean canScrollUp(int direction);
}
