/*
 * Adds a letter header to each row of the card list. getCount, getItem and getView read this
 * class's own list, which setList can swap, while the parent keeps the list it was built with. The
 * parent's getView binds name, company and call through the overridden getItem, and then the
 * header is set. The header logic expects neighbouring cards with the same letter to be next to
 * each other.
 */
package com.belrebex.qoffice.biz.rolodex.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.TextView;

import com.belrebex.base.core.db.generator.RolodexInfo;
import com.belrebex.qoffice.biz.rolodex.index.RolodexIndexer;
import com.belrebex.qoffice.biz.rolodex.util.RolodexItemActions;

import java.util.List;

/**
 * Business cards in the pinyin order that RolodexIndexer gives the shared list, each letter's
 * first card headed by the letter.
 */
public class RolodexPinyinAdapter extends RolodexListAdapter implements AbsListView.OnScrollListener {

	/**
	 * Starts as the same list the parent holds; setList repoints only this field.
	 */
	private List<RolodexInfo> cards;

	public RolodexPinyinAdapter(Context context, List<RolodexInfo> cards, RolodexItemActions actions) {
		super(context, cards, actions);
		this.cards = cards;
	}

	public void setList(List<RolodexInfo> cards) {
		this.cards = cards;
	}

	public RolodexInfo getCard(int position) {
		// A position outside the list, such as -1 or size, gives null instead of throwing.
		return position >= 0 && position < cards.size() ? cards.get(position) : null;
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
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = super.getView(position, convertView, parent);
		String letter = RolodexIndexer.letterOf(getItem(position).getName());
		// A header shows where a card's letter differs from the previous card's; names under A, A,
		// B show it at positions 0 and 2.
		boolean first = position == 0 || !letter.equals(RolodexIndexer.letterOf(getItem(position - 1).getName()));
		TextView letterView = (TextView) view.findViewById(com.belrebex.hbcy.R.id.rolodex_letter);
		letterView.setVisibility(first ? View.VISIBLE : View.GONE);
		letterView.setText(letter);
		return view;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
	}
}
