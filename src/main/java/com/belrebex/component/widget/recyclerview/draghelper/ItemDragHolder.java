package com.belrebex.component.widget.recyclerview.draghelper;

/** A row that shows when it is picked up for dragging and when it is let go. */
public interface ItemDragHolder {

    void onItemSelected();

    void onItemClear();
}
