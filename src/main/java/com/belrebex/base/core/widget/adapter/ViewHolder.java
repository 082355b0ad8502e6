/*
 * Wraps one row view and keeps a cache from view id to found view, so getView searches the row
 * only on the first request for an id. setText reads its TextView through that cache.
 */
package com.belrebex.base.core.widget.adapter;

import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;
import android.widget.TextView;

/**
 * A row of a CommonAdapter; it finds the row's views by id once and keeps them.
 */
public class ViewHolder extends RecyclerView.ViewHolder {

    private final SparseArray<View> views = new SparseArray<>();

    public ViewHolder(View itemView) {
        super(itemView);
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int viewId) {
        // A lookup that found nothing stores null, so a missing id is searched for again on every
        // call.
        View view = views.get(viewId);
        if (view == null) {
            view = itemView.findViewById(viewId);
            views.put(viewId, view);
        }
        // The cast is unchecked: a wrong type fails with ClassCastException where the caller
        // assigns the result.
        return (T) view;
    }

    public View getConvertView() {
        return itemView;
    }

    /**
     * Returns this so that calls can be chained; it throws when the id has no view or the view is
     * not a TextView.
     */
    public ViewHolder setText(int viewId, CharSequence text) {
        TextView view = getView(viewId);
        view.setText(text);
        return this;
    }
}
