/*
 * Maps ids to views in a SparseArray; the cast is unchecked, so the caller's T must match the view
 * found.
 */
package com.belrebex.component.widget.adapter;

import android.util.SparseArray;
import android.view.View;

/** Finds a row's child views once and keeps them in the row's tag. */
public class ViewHolderUtils {

    @SuppressWarnings("unchecked")
    public static <T extends View> T get(View view, int id) {
        // The row's tag must be unset or this SparseArray; any other tag fails the cast.
        SparseArray<View> holder = (SparseArray<View>) view.getTag();
        if (holder == null) {
            holder = new SparseArray<View>();
            view.setTag(holder);
        }
        View child = holder.get(id);
        if (child == null) {
            // A missing id stores null, so it is looked up again on each call.
            child = view.findViewById(id);
            holder.put(id, child);
        }
        return (T) child;
    }

    public static <T extends View> T findView(View view, int id) {
        return get(view, id);
    }
}
