package com.belrebex.qoffice.biz.rolodex.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.util.SparseArray;
import android.view.ViewGroup;

import com.belrebex.qoffice.biz.rolodex.fragment.RolodexInfoFragment;

import java.util.List;

/**
 * One page per business card id, each a RolodexInfoFragment; keeps the pages that are alive so
 * the screen can hand clicks and results to the current one.
 */
public class RolodexInfoAdapter extends FragmentStatePagerAdapter {

	private final List<String> cardIds;
	private final SparseArray<RolodexInfoFragment> fragments = new SparseArray<>();

	public RolodexInfoAdapter(FragmentManager fm, List<String> cardIds) {
		super(fm);
		this.cardIds = cardIds;
	}

	@Override
	public Fragment getItem(int position) {
		return RolodexInfoFragment.newInstance(cardIds.get(position));
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		RolodexInfoFragment fragment = (RolodexInfoFragment) super.instantiateItem(container, position);
		fragments.put(position, fragment);
		return fragment;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		fragments.remove(position);
		super.destroyItem(container, position, object);
	}

	/**
	 * Pages are built again on notifyDataSetChanged, so an edited card shows its new content.
	 */
	@Override
	public int getItemPosition(Object object) {
		return POSITION_NONE;
	}

	@Override
	public int getCount() {
		return cardIds.size();
	}

	public RolodexInfoFragment getFragment(int position) {
		return fragments.get(position);
	}
}
