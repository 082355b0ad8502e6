package com.belrebex.component.widget.rollviewpager.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.belrebex.component.widget.rollviewpager.RollPagerView;

/**
 * Pages that go round: with more than one real page the pager holds very many, each showing
 * the real page of its position modulo the real count, so paging on never ends.
 */
public abstract class LoopPagerAdapter extends PagerAdapter {
    public static final int LOOP_COUNT = 10000;

    protected final RollPagerView viewPager;
    private boolean loopEnabled = true;

    public LoopPagerAdapter(RollPagerView viewPager) {
        this.viewPager = viewPager;
    }

    /** The view of real page position. */
    public abstract View getItemView(ViewGroup container, int position);

    public abstract int getRealCount();

    /** Without looping the pager holds just the real pages. */
    public void setLoopEnabled(boolean loopEnabled) {
        this.loopEnabled = loopEnabled;
    }

    @Override
    public int getCount() {
        int real = getRealCount();
        return real <= 1 || !loopEnabled ? real : real * LOOP_COUNT;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = getItemView(container, position % getRealCount());
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
