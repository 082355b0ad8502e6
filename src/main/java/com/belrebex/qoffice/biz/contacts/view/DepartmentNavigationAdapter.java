/*
 * Feeds the crumb path to the shared CommonAdapter and draws each crumb with the platform's
 * one-line list row.
 */
package com.belrebex.qoffice.biz.contacts.view;

import android.content.Context;
import android.util.Pair;

import com.belrebex.base.core.widget.adapter.CommonAdapter;
import com.belrebex.base.core.widget.adapter.ViewHolder;

import java.util.List;

/**
 * The crumbs of DepartmentNavigation: one name each, root first.
 */
public class DepartmentNavigationAdapter extends CommonAdapter<Pair<Long, String>> {

    public DepartmentNavigationAdapter(Context context, List<Pair<Long, String>> path) {
        super(context, android.R.layout.simple_list_item_1, path);
    }

    @Override
    protected void convert(ViewHolder holder, Pair<Long, String> item) {
        // Only the pair's second part, the name, is written; the id held in first is not shown.
        holder.setText(android.R.id.text1, item.second);
    }
}
