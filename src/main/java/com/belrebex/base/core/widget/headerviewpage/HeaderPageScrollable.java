package com.belrebex.base.core.widget.headerviewpage;

/**
 * A page under a collapsing header that says whether its content can scroll in a direction.
 */
public interface HeaderPageScrollable {

    boolean canScroll(int direction);
}
