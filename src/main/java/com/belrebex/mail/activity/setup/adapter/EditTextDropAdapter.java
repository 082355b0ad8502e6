/*
 * Keeps the full list of candidate addresses and shows only those whose text contains the typed
 * text, ignoring case. setItems replaces the full list and resets the filter so that every
 * candidate shows again.
 */
package com.belrebex.mail.activity.setup.adapter;

import android.content.Context;
import android.widget.ArrayAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 登录页邮箱输入框下拉的候选地址
 */
public class EditTextDropAdapter extends ArrayAdapter<String> {

    private final List<String> items = new ArrayList<>();

    public EditTextDropAdapter(Context context, List<String> candidates) {
        // The base adapter gets its own copy, so clear() in setFilter empties only the rows on
        // screen while items keeps the full list to filter from.
        super(context, android.R.layout.simple_list_item_1, new ArrayList<>(candidates));
        items.addAll(candidates);
    }

    public String getAddress(int position) {
        return getItem(position);
    }

    public void setItems(List<String> addresses) {
        items.clear();
        items.addAll(addresses);
        setFilter(null);
    }

    /** 只显示包含输入内容的地址 */
    public void setFilter(String text) {
        // Notification is paused during clear and the add calls, so the list view is refreshed
        // once, by notifyDataSetChanged at the end.
        setNotifyOnChange(false);
        clear();
        for (String item : items) {
            if (text == null || text.isEmpty() || item.toLowerCase().contains(text.toLowerCase())) {
                add(item);
            }
        }
        notifyDataSetChanged();
    }
}
