package com.belrebex.component.widget.recyclerview.draghelper;

/** An adapter whose rows can be dragged to another place or swiped away. */
public interface ItemDragAdapter {

    /** A dragged row moved from one position to another; true when the move was made. */
    boolean onItemMove(int fromPosition, int toPosition);

    /** The row at position was swiped away. */
    default void onItemDismiss(int position) {
    }

    /** The row at position was picked up for dragging. */
    default void onItemSelected(int position) {
    }

    /** The row at position was let go. */
    default void onItemClear(int position) {
    }
}
