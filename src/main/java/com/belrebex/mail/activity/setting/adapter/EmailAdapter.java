/*
 * Single-choice list of email strings that checks the row whose text equals the selected email.
 * setSelected stores the email and redraws the list.
 */
package com.belrebex.mail.activity.setting.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckedTextView;

import java.util.List;

/**
 * 邮箱地址单选列表
 */
public class EmailAdapter extends ArrayAdapter<String> {

    /**
     * With no selection (null), equals never matches, so no row is checked.
     */
    private String selected;

    public EmailAdapter(Context context, List<String> emails) {
        super(context, android.R.layout.simple_list_item_single_choice, emails);
    }

    public String getEmail(int position) {
        return getItem(position);
    }

    public void setSelected(String email) {
        selected = email;
        // All visible rows are redrawn so the old check is removed and the new one shown.
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CheckedTextView view = (CheckedTextView) super.getView(position, convertView, parent);
        // The check is set on every bind, so a recycled row does not keep the state of its
        // previous item.
        view.setChecked(getItem(position).equals(selected));
        return view;
    }
}
