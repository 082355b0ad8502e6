/*
 * Single-choice list of strings that checks the row at the selected position; setSelected stores
 * the position and redraws the list.
 */
package com.belrebex.mail.activity.setting.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckedTextView;

import java.util.List;

/**
 * 单选列表，选中的一项打勾
 */
public class OptionAdapter extends ArrayAdapter<String> {

    /**
     * -1 matches no position, so nothing is checked until setSelected is called.
     */
    private int selected = -1;

    public OptionAdapter(Context context, List<String> options) {
        super(context, android.R.layout.simple_list_item_single_choice, options);
    }

    public void setSelected(int position) {
        selected = position;
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CheckedTextView view = (CheckedTextView) super.getView(position, convertView, parent);
        // The check is set on every bind, so recycled rows do not keep a stale state.
        view.setChecked(position == selected);
        return view;
    }
}
