/*
 * Tells an ItemTouchHelper how list items may move, and forwards each drag step to the adapter's
 * onItemMove. Grid layouts allow dragging in four directions with no swipe, and other layouts
 * allow vertical drag plus horizontal swipe. An optional ItemDragListener hears when a drag starts
 * and when the gesture ends.
 */
package com.belrebex.qoffice.biz.work.fragment;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;

import com.belrebex.component.widget.recyclerview.draghelper.ItemDragAdapter;
import com.belrebex.component.widget.recyclerview.draghelper.SimpleItemTouchHelperCallback;
import com.belrebex.qoffice.biz.work.adapter.ItemDragListener;

public class TouchHelperCallback extends SimpleItemTouchHelperCallback {

    /**
     * Null when built with the adapter alone; both uses below are null-checked.
     */
    private ItemDragListener dragListener;

    public TouchHelperCallback(ItemDragAdapter adapter) {
        super(adapter);
    }

    public TouchHelperCallback(ItemDragAdapter adapter, ItemDragListener dragListener) {
        super(adapter);
        this.dragListener = dragListener;
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder source, RecyclerView.ViewHolder target) {
        adapter.onItemMove(source.getAdapterPosition(), target.getAdapterPosition());
        // Returning true tells ItemTouchHelper the move took effect, so it keeps tracking the item
        // from its new position.
        return true;
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        if (recyclerView.getLayoutManager() instanceof GridLayoutManager) {
            final int dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
            return makeMovementFlags(dragFlags, 0);
        } else {
            final int dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
            final int swipeFlags = ItemTouchHelper.START | ItemTouchHelper.END;
            return makeMovementFlags(dragFlags, swipeFlags);
        }
    }

    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        super.onSelectedChanged(viewHolder, actionState);
        //松开的时候会回调一次
        if (actionState == ItemTouchHelper.ACTION_STATE_DRAG) {
            if (dragListener != null) {
                dragListener.onDataChanged();
            }
        } else if (actionState == ItemTouchHelper.ACTION_STATE_IDLE) {
            if (dragListener != null) {
                dragListener.onRefresh();
            }
        }
    }
}
