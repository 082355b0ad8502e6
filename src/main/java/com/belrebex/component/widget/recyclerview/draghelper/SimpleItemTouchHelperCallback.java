package com.belrebex.component.widget.recyclerview.draghelper;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;

/**
 * Lets an ItemTouchHelper drag rows up and down after a long press and swipe them away to either
 * side, telling the adapter of each move, swipe, pick-up and release, and the row itself of its
 * pick-up and release when it is an ItemDragHolder.
 */
public class SimpleItemTouchHelperCallback extends ItemTouchHelper.Callback {

    protected final ItemDragAdapter adapter;

    public SimpleItemTouchHelperCallback(ItemDragAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public boolean isLongPressDragEnabled() {
        return true;
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        return makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN, ItemTouchHelper.START | ItemTouchHelper.END);
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder source, RecyclerView.ViewHolder target) {
        return adapter.onItemMove(source.getAdapterPosition(), target.getAdapterPosition());
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        adapter.onItemDismiss(viewHolder.getAdapterPosition());
    }

    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        if (actionState != ItemTouchHelper.ACTION_STATE_IDLE && viewHolder != null) {
            if (viewHolder instanceof ItemDragHolder) {
                ((ItemDragHolder) viewHolder).onItemSelected();
            }
            adapter.onItemSelected(viewHolder.getAdapterPosition());
        }
        super.onSelectedChanged(viewHolder, actionState);
    }

    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        super.clearView(recyclerView, viewHolder);
        if (viewHolder instanceof ItemDragHolder) {
            ((ItemDragHolder) viewHolder).onItemClear();
        }
        adapter.onItemClear(viewHolder.getAdapterPosition());
    }
}
