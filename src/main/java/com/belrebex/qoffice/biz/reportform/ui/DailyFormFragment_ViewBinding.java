/*
 * Binds DailyFormFragment's annotated view fields to views in the inflated layout and routes
 * clicks on the department switcher and the date icon to onBtnClick. The constructor looks up each
 * view by id, failing if it is missing or has the wrong type, and keeps the two clickable views so
 * their listeners can be removed later. unbind nulls the fragment's view fields and both
 * listeners, and it works once: a second call throws IllegalStateException.
 */
package com.belrebex.qoffice.biz.reportform.ui;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belrebex.base.core.widget.designtablayout.TabLayout;
import com.belrebex.base.core.widget.fonticon.FontIcon;
import com.belrebex.hbcy.R;

public class DailyFormFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which marks the bindings as cleared.
   */
  private DailyFormFragment target;

  /**
   * Kept only so unbind can remove this view's click listener.
   */
  private View viewSelectDate;

  private View viewDeptSwitch;

  public DailyFormFragment_ViewBinding(final DailyFormFragment target, View source) {
    this.target = target;

    View view;
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout_daily, "field 'mTabLayout'", TabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager_daily, "field 'mViewPager'", ViewPager.class);
    target.mTvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'mTvDate'", TextView.class);
    target.mTvDeptName = Utils.findRequiredViewAsType(source, R.id.tv_dept_name, "field 'mTvDeptName'", TextView.class);
    target.mFiArrow = Utils.findRequiredViewAsType(source, R.id.fi_arrow, "field 'mFiArrow'", FontIcon.class);
    // This view is both a field and a click source, so it is looked up once and then cast for the
    // field.
    view = Utils.findRequiredView(source, R.id.ll_dept_switch, "field 'mDeptSwitch' and method 'onBtnClick'");
    target.mDeptSwitch = Utils.castView(view, R.id.ll_dept_switch, "field 'mDeptSwitch'", LinearLayout.class);
    viewDeptSwitch = view;
    // DebouncingOnClickListener filters rapid repeat clicks before calling doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBtnClick(v);
      }
    });
    target.mRlTopContainer = Utils.findRequiredView(source, R.id.rl_top_container, "field 'mRlTopContainer'");
    target.mEmptyView = Utils.findRequiredView(source, R.id.sev_empty, "field 'mEmptyView'");
    target.mFlContainer = Utils.findRequiredView(source, R.id.fl_container, "field 'mFlContainer'");
    // The date icon has no field in the fragment; only its click listener is bound.
    view = Utils.findRequiredView(source, R.id.fi_select_date, "method 'onBtnClick'");
    viewSelectDate = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBtnClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    DailyFormFragment target = this.target;
    // target is nulled on the first call, so a repeat call fails here instead of touching the
    // fragment again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTabLayout = null;
    target.mViewPager = null;
    target.mTvDate = null;
    target.mTvDeptName = null;
    target.mFiArrow = null;
    target.mDeptSwitch = null;
    target.mRlTopContainer = null;
    target.mEmptyView = null;
    target.mFlContainer = null;

    viewDeptSwitch.setOnClickListener(null);
    viewDeptSwitch = null;
    viewSelectDate.setOnClickListener(null);
    viewSelectDate = null;
  }
}
