/*
 * Serves a fixed list of fragments as pager pages, with a null list counting as no pages and each
 * position mapped to a fixed title.
 */
package com.belrebex.qoffice.biz.workbench.main.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

public class SdContainerAdapter extends FragmentPagerAdapter {
    private List<Fragment> fragments;

    public SdContainerAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        // The position is used directly as the list index, so the list order defines the page
        // order and must line up with the titles below.
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments == null ? 0 : fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Titles follow page order for five pages. Any other position falls back to the first
        // page's title, so a sixth page would repeat it.
        switch (position) {
            case 0:
                return "日程";
            case 1:
                return "会议";
            case 2:
                return "提醒";
            case 3:
                return "通知";
            case 4:
                return "行程";
            default:
                return "日程";
        }
    }
}
