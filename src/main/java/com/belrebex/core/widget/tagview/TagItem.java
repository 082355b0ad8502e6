package com.belrebex.core.widget.tagview;

/**
 * An item a FlowLayoutTagView shows as a tag: its name.
 */
public interface TagItem {
    String getName();
}
