/*
 * Lists label strings for one card item as single-choice rows, checking each row whose label
 * equals the label passed as current.
 */
package com.belrebex.qoffice.biz.rolodex.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;

/**
 * The labels a card item can take; the current one is checked.
 */
public class SelectTypeAdapter extends BaseAdapter {

	private final Context context;
	private final String[] types;
	private final String current;

	public SelectTypeAdapter(Context context, String[] types, String current) {
		this.context = context;
		this.types = types;
		this.current = current;
	}

	@Override
	public int getCount() {
		return types.length;
	}

	@Override
	public String getItem(int position) {
		return types[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The platform's single-choice row has a CheckedTextView as its root, which the cast
		// relies on.
		CheckedTextView view = (CheckedTextView) (convertView != null ? convertView
				: LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_single_choice, parent, false));
		view.setText(types[position]);
		// A null current leaves every row unchecked; several equal labels would all be checked.
		view.setChecked(types[position].equals(current));
		return view;
	}
}
