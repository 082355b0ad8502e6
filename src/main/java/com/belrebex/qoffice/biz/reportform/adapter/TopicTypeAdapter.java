/*
 * Builds each page on demand from the shared type list. getItem passes the department id and the
 * type's id to TopicFragment.newInstance, and getPageTitle uses the type's name.
 */
package com.belrebex.qoffice.biz.reportform.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.belrebex.qoffice.biz.reportform.model.ReportTypeVo;
import com.belrebex.qoffice.biz.reportform.ui.TopicFragment;

import java.util.List;

/**
 * Each page is a TopicFragment for one report type of a department.
 */
public class TopicTypeAdapter extends FragmentStatePagerAdapter {
    private long deptId;
    private List<ReportTypeVo> typeList;

    public TopicTypeAdapter(FragmentManager fm, long deptId, List<ReportTypeVo> typeList) {
        super(fm);
        this.deptId = deptId;
        this.typeList = typeList;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return typeList.get(position).getTypeName();
    }

    @Override
    public Fragment getItem(int position) {
        return TopicFragment.newInstance(deptId, typeList.get(position).getTypeId());
    }

    @Override
    public int getCount() {
        // A null list means no pages, so the pager asks for no position and neither getItem nor
        // getPageTitle touches the null list.
        return typeList == null ? 0 : typeList.size();
    }
}
