package com.belrebex.component.widget.adapter;

import android.content.Context;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * A list adapter over a list of items; subclasses make the rows. The adapters name the context
 * and the list in several ways, so each name is given here for the same object.
 */
public abstract class BaseListAdapter<T> extends BaseAdapter {
    protected Context context;
    protected Context mContext;
    protected List<T> list;
    protected List<T> mList;
    protected List<T> data;
    protected List<T> items;

    public BaseListAdapter(Context context, List<T> list) {
        this.context = context;
        this.mContext = context;
        this.list = list;
        this.mList = list;
        this.data = list;
        this.items = list;
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
