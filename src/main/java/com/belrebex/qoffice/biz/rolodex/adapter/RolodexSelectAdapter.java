/*
 * Lists cards with a check box each and keeps the selection as a set of card objects. Taps go
 * through toggleSelect or selectAll, and each change redraws the rows so the boxes match the set.
 * getSelectedList reads the set back in list order for the caller's bulk action.
 */
package com.belrebex.qoffice.biz.rolodex.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.belrebex.base.core.db.generator.RolodexInfo;
import com.belrebex.qoffice.biz.rolodex.util.RolodexConverter;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * Business cards with a check box each, for deleting, saving or moving several at once.
 */
public class RolodexSelectAdapter extends BaseAdapter {

	private final Context context;
	private final List<RolodexInfo> cards;
	/**
	 * Holds card objects, not positions, so a selection stays with its card when the list is
	 * reordered; membership uses RolodexInfo's equals and hashCode.
	 */
	private final Set<RolodexInfo> selected = new LinkedHashSet<>();

	public RolodexSelectAdapter(Context context, List<RolodexInfo> cards) {
		this.context = context;
		this.cards = cards;
	}

	public void toggleSelect(int position) {
		RolodexInfo card = getItem(position);
		// remove returns false when the card was not selected, so one call both tests and
		// unselects, and only a card not found is added.
		if (!selected.remove(card)) {
			selected.add(card);
		}
		notifyDataSetChanged();
	}

	/**
	 * Selects every card; when all are selected already, clears the selection.
	 */
	public void selectAll() {
		// Compares counts: with 3 cards and 3 selected the call clears all, and with 2 selected it
		// adds the third.
		if (selected.size() == cards.size()) {
			selected.clear();
		} else {
			selected.addAll(cards);
		}
		notifyDataSetChanged();
	}

	public void resetSelection() {
		selected.clear();
		notifyDataSetChanged();
	}

	/**
	 * The selected cards in list order.
	 */
	public List<RolodexInfo> getSelectedList() {
		List<RolodexInfo> list = new ArrayList<>();
		// Walks the list rather than the set, so the result follows display order, not the order
		// of taps.
		for (RolodexInfo card : cards) {
			if (selected.contains(card)) {
				list.add(card);
			}
		}
		return list;
	}

	@Override
	public int getCount() {
		return cards.size();
	}

	@Override
	public RolodexInfo getItem(int position) {
		return cards.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView != null ? convertView
				: LayoutInflater.from(context).inflate(com.belrebex.hbcy.R.layout.item_rolodex_select, parent, false);
		RolodexInfo card = getItem(position);
		((TextView) view.findViewById(com.belrebex.hbcy.R.id.rolodex_name)).setText(RolodexConverter.shownName(context, card.getName()));
		((CheckBox) view.findViewById(com.belrebex.hbcy.R.id.rolodex_check)).setChecked(selected.contains(card));
		return view;
	}
}
