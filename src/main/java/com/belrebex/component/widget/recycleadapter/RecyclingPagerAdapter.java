/*
 * Keeps removed page views in a stack for each view type. instantiateItem offers the most recently
 * removed view of the position's type to getView as convertView, and destroyItem returns a page's
 * view to its stack.
 */
package com.belrebex.component.widget.recycleadapter;

import android.support.v4.view.PagerAdapter;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayDeque;

/** A pager adapter that, like a list adapter, hands views of pages that went away back to getView. */
public abstract class RecyclingPagerAdapter extends PagerAdapter {
    private final SparseArray<ArrayDeque<View>> scrap = new SparseArray<>();

    public abstract View getView(int position, View convertView, ViewGroup container);

    public int getItemViewType(int position) {
        return 0;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        int type = getItemViewType(position);
        ArrayDeque<View> views = scrap.get(type);
        // convertView is null when that type has no spare view. getView must return a view without
        // a parent, since it is added to the container next.
        View view = getView(position, views == null ? null : views.poll(), container);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        View view = (View) object;
        container.removeView(view);
        int type = getItemViewType(position);
        ArrayDeque<View> views = scrap.get(type);
        if (views == null) {
            views = new ArrayDeque<>();
            scrap.put(type, views);
        }
        views.push(view);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Each page's key object is its own view.
        return view == object;
    }
}
