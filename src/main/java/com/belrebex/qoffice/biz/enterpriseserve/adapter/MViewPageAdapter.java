/*
 * Pages a fixed list of prebuilt views in a ViewPager. Each view serves as its own page key:
 * instantiateItem adds the view to the container and returns it, and isViewFromObject compares by
 * identity.
 */
package com.belrebex.qoffice.biz.enterpriseserve.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.belrebex.component.helpers.CollectionUtils;

import java.util.List;

public class MViewPageAdapter extends PagerAdapter {

    private List<View> pages;

    public MViewPageAdapter(List<View> pages) {
        this.pages = pages;
    }

    @Override
    public int getCount() {
        // A null or empty list yields zero pages.
        if (CollectionUtils.isNotEmpty(pages)) {
            return pages.size();
        }
        return 0;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        container.addView(pages.get(position));
        return pages.get(position);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView(pages.get(position));
    }

    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {
        return arg0 == arg1;
    }
}
