/*
 * Backs a view pager with a fixed list of fragments. Tab titles are taken by position from a
 * string-array resource, which is read once in the constructor.
 */
package com.belrebex.mail.activity.setup.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * 账号设置的分页：每页一个片段，标题按位置取自给定的字符串数组
 */
public class MailTabLaoutPagerAdapter extends FragmentPagerAdapter {

    private final List<? extends Fragment> fragments;
    private final String[] titles;

    public MailTabLaoutPagerAdapter(Context context, FragmentManager fm, List<? extends Fragment> fragments, int titlesRes) {
        super(fm);
        this.fragments = fragments;
        this.titles = context.getResources().getStringArray(titlesRes);
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        // A null fragment list gives an empty pager, so getItem is not reached.
        return fragments == null ? 0 : fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Positions past the end of the array get no title. For example, three fragments with a
        // two-entry array leave the third tab with a null title.
        return position < titles.length ? titles[position] : null;
    }
}
