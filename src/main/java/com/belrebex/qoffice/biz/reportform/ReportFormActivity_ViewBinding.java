/*
 * Connects ReportFormActivity's tab layout and view pager fields to the views with the matching
 * ids in a given root view, and clears them again. The constructor must run before the activity
 * uses those fields, and unbind may be called only once.
 */
package com.belrebex.qoffice.biz.reportform;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belrebex.base.core.widget.designtablayout.TabLayout;
import com.belrebex.hbcy.R;

public class ReportFormActivity_ViewBinding implements Unbinder {
    private ReportFormActivity target;

    public ReportFormActivity_ViewBinding(ReportFormActivity target, View source) {
        this.target = target;

        target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout_container, "field 'mTabLayout'", TabLayout.class);
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager_container, "field 'mViewPager'", ViewPager.class);
    }

    @Override
    public void unbind() {
        ReportFormActivity target = this.target;
        // A second unbind call fails here, because the first call set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTabLayout = null;
        target.mViewPager = null;
    }
}
