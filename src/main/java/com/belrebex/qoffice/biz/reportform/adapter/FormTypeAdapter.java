/*
 * Supplies one pager page per report type, titled with that type's name. Each page is a
 * FormListFragment built from the stored department id, the report date and the type's id.
 * setReportDate only affects fragments that getItem creates afterwards, because the date is copied
 * into each fragment when newInstance is called.
 */
package com.belrebex.qoffice.biz.reportform.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.belrebex.qoffice.biz.reportform.model.ReportTypeVo;
import com.belrebex.qoffice.biz.reportform.ui.FormListFragment;

import java.util.List;

public class FormTypeAdapter extends FragmentStatePagerAdapter {
    private long deptId;
    private List<ReportTypeVo> typeList;
    private long reportDate;

    public FormTypeAdapter(FragmentManager fm, long deptId, List<ReportTypeVo> typeList, long time) {
        super(fm);
        this.deptId = deptId;
        this.typeList = typeList;
        this.reportDate = time;
    }

    public void setReportDate(long time){
        this.reportDate = time;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return typeList.get(position).getTypeName();
    }

    @Override
    public Fragment getItem(int position) {
        return FormListFragment.newInstance(deptId, reportDate, typeList.get(position).getTypeId());
    }

    @Override
    public int getCount() {
        // A null type list yields zero pages instead of failing.
        return typeList == null ? 0 : typeList.size();
    }
}
