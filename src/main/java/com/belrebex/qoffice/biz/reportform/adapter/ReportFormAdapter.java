/*
 * Supplies a fixed two-page pager. Position 0 is the daily form fragment and every other position
 * is the topic fragment, each created fresh by getItem. Titles come from the matching literal
 * strings.
 */
package com.belrebex.qoffice.biz.reportform.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.belrebex.qoffice.biz.reportform.ui.DailyFormFragment;
import com.belrebex.qoffice.biz.reportform.ui.TopicPageFragment;

public class ReportFormAdapter extends FragmentStatePagerAdapter {
    public ReportFormAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        // Any position other than 0 yields the topic page, so getCount and this branch must change
        // together.
        if(position == 0){
            return DailyFormFragment.newInstance();
        } else {
            return TopicPageFragment.newInstance();
        }
    }

    @Override
    public int getCount() {
        return 2;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return position == 0 ? "日常表单" : "专题";
    }
}
