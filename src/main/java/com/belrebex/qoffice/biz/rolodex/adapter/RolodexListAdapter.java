package com.belrebex.qoffice.biz.rolodex.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belrebex.base.core.db.generator.RolodexInfo;
import com.belrebex.qoffice.biz.rolodex.util.RolodexConverter;
import com.belrebex.qoffice.biz.rolodex.util.RolodexItemActions;

import java.util.Collections;
import java.util.List;

/**
 * Business cards newest first: name (识别失败 for a card with none), the first org item of the
 * company group (3) and a call button when the card has a number.
 */
public class RolodexListAdapter extends BaseAdapter {

	private final Context context;
	private final List<RolodexInfo> cards;
	private final RolodexItemActions actions;

	public RolodexListAdapter(Context context, List<RolodexInfo> cards, RolodexItemActions actions) {
		this.context = context;
		this.cards = cards;
		this.actions = actions;
	}

	/**
	 * Orders the shared list by creation date, newest first; cards without a date go last.
	 */
	public void prepareList() {
		Collections.sort(cards, (a, b) -> {
			if (a.getCreateDate() == null || b.getCreateDate() == null) {
				return a.getCreateDate() == null ? (b.getCreateDate() == null ? 0 : 1) : -1;
			}
			return String.valueOf(b.getCreateDate()).compareTo(String.valueOf(a.getCreateDate()));
		});
	}

	/**
	 * Orders the list again after it was refilled.
	 */
	public void reset() {
		prepareList();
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
				: LayoutInflater.from(context).inflate(com.belrebex.hbcy.R.layout.item_rolodex_card, parent, false);
		RolodexInfo card = getItem(position);
		((TextView) view.findViewById(com.belrebex.hbcy.R.id.rolodex_name)).setText(RolodexConverter.shownName(context, card.getName()));
		((TextView) view.findViewById(com.belrebex.hbcy.R.id.rolodex_company)).setText(RolodexConverter.firstValue(card.getContent(), 3, "org"));
		View call = view.findViewById(com.belrebex.hbcy.R.id.rolodex_call);
		call.setVisibility(actions.canCall(card) ? View.VISIBLE : View.GONE);
		call.setOnClickListener(v -> actions.call(card));
		return view;
	}
}
