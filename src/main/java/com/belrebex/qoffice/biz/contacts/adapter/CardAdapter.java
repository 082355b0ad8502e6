/*
 * Hands a fixed list of views, built elsewhere, to a ViewPager. Showing a page adds its view to
 * the container, and destroying the page detaches that same view, so no view is inflated here.
 */
package com.belrebex.qoffice.biz.contacts.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * Pages over the business card views of the account, one view per page.
 */
public class CardAdapter extends PagerAdapter {

    private final List<View> cardViews;

    public CardAdapter(List<View> cardViews) {
        this.cardViews = cardViews;
    }

    @Override
    public int getCount() {
        return cardViews.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = cardViews.get(position);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes notifyDataSetChanged drop and re-add every page, so a changed list
        // of views shows at once.
        return POSITION_NONE;
    }
}
