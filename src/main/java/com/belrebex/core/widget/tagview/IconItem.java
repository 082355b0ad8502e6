package com.belrebex.core.widget.tagview;

/**
 * An item a FlowLayoutIconView shows: its icon's address and its name.
 */
public interface IconItem {
    String getIcon();

    String getName();
}
