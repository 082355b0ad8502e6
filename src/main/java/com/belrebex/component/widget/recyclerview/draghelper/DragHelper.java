package com.belrebex.component.widget.recyclerview.draghelper;

import android.support.v7.widget.RecyclerView;

/** Starts dragging a row, for rows that begin a drag from a handle rather than a long press. */
public interface DragHelper {

    void onStartDrag(RecyclerView.ViewHolder viewHolder);
}
