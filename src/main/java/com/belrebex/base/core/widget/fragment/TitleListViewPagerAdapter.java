/*
 * Pager adapter that serves fragments from a list owned by the caller and titles from string
 * resource ids, with a variant that appends a tag image to a title. The page count follows the
 * title array, and titles wrap with a modulo on its length.
 */
package com.belrebex.base.core.widget.fragment;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ImageSpan;

import com.belrebex.base.R;
import com.belrebex.base.core.util.AppUtils;

import java.util.ArrayList;

public class TitleListViewPagerAdapter<T extends Fragment> extends
		FragmentStatePagerAdapter {
	private Context context;
	private int[] titleIds = null;
	private ArrayList<Fragment> fragments;
	
	public TitleListViewPagerAdapter(FragmentManager fm, Context ctx, ArrayList<Fragment> fragments, int[] titleIds) {
		super(fm);
		this.context = ctx;
		this.titleIds = titleIds;
		this.fragments = fragments;
	}
	
	@Override
	public int getItemPosition(Object object) {
		// Returning the current index, or POSITION_NONE for fragments no longer in the list, lets
		// the pager keep pages that remain and drop removed ones after notifyDataSetChanged.
		if (object != null && fragments.contains(object)) {
			for (int i = 0; i < fragments.size(); ++i) {
				if (fragments.get(i).equals(object))
					return i;
			}
			return POSITION_NONE;
		} else {
			return POSITION_NONE;
		}
	}
	
	@Override
	public Fragment getItem(int position) {
		return fragments.get(position);
	}

	@Override
	public CharSequence getPageTitle(int position) {
		return context.getString(titleIds[position % titleIds.length]);
	}
	
	public SpannableString getSpannableTitle(int position) {
		Drawable tagDrawable = context.getResources().getDrawable(R.drawable.disk_share_tab);
		int tagWidth = AppUtils.dipToPx(context, 8);
		tagDrawable.setBounds(0, 0, tagWidth, tagWidth * 2);
		String title = context.getString(titleIds[position % titleIds.length]);
		// A trailing space is appended and then covered by the image span; for a five-letter title
		// the span runs from 5 to 6. The tag is 8 dp wide and twice that tall.
		SpannableString sp = new SpannableString(title + " ");
		sp.setSpan(new ImageSpan(tagDrawable, ImageSpan.ALIGN_BASELINE), title.length(), title.length() + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		return sp;
	}
	
	@Override
	public int getCount() {
		return titleIds.length;
	}
	
}
