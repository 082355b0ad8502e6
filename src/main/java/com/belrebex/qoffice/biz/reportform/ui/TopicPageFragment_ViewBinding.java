/*
 * Binds TopicPageFragment's views by id from the source view and sends clicks on the search view
 * and the department switch to the fragment's onBtnClick. unbind undoes this by nulling every
 * bound field and removing both listeners. unbind may run only once: it clears the stored target
 * and throws if called again. The tab layout and pager ids come from the base R class, and the
 * rest come from a second R class.
 */
package com.belrebex.qoffice.biz.reportform.ui;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belrebex.base.R;
import com.belrebex.base.core.widget.fonticon.FontIcon;

public class TopicPageFragment_ViewBinding implements Unbinder {
  /**
   * Held until unbind and null afterwards, which is how a second unbind is detected.
   */
  private TopicPageFragment target;

  /**
   * Kept apart from the fragment's own field so unbind can still remove the listener after that
   * field is nulled.
   */
  private View viewSearch;

  private View viewDeptSwitch;

  public TopicPageFragment_ViewBinding(final TopicPageFragment target, View source) {
    this.target = target;

    View view;
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'mTabLayout'", TabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", ViewPager.class);
    // findRequiredView fails with the quoted description if the id is missing from the layout. The
    // same view is then cast for the field and given a click listener.
    view = Utils.findRequiredView(source, com.belrebex.hbcy.R.id.search, "field 'mSearchView' and method 'onBtnClick'");
    target.mSearchView = Utils.castView(view, com.belrebex.hbcy.R.id.search, "field 'mSearchView'", TextView.class);
    viewSearch = view;
    // The debouncing listener drops clicks that arrive in quick succession. onBtnClick gets the
    // clicked view and has to tell search and department switch apart by it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onBtnClick(clicked);
      }
    });
    target.mTvDeptName = Utils.findRequiredViewAsType(source, com.belrebex.hbcy.R.id.tv_dept_name, "field 'mTvDeptName'", TextView.class);
    target.mFiArrow = Utils.findRequiredViewAsType(source, com.belrebex.hbcy.R.id.fi_arrow, "field 'mFiArrow'", FontIcon.class);
    view = Utils.findRequiredView(source, com.belrebex.hbcy.R.id.ll_dept_switch, "field 'mDeptSwitch' and method 'onBtnClick'");
    target.mDeptSwitch = Utils.castView(view, com.belrebex.hbcy.R.id.ll_dept_switch, "field 'mDeptSwitch'", LinearLayout.class);
    viewDeptSwitch = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onBtnClick(clicked);
      }
    });
    // These two are bound as plain View, so no type cast is checked.
    target.mRlTopContainer = Utils.findRequiredView(source, com.belrebex.hbcy.R.id.rl_top_container, "field 'mRlTopContainer'");
    target.mEmptyView = Utils.findRequiredView(source, com.belrebex.hbcy.R.id.sev_empty, "field 'mEmptyView'");
  }

  @Override
  public void unbind() {
    TopicPageFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing this first means any later call hits the exception above.
    this.target = null;

    target.mTabLayout = null;
    target.mViewPager = null;
    target.mSearchView = null;
    target.mTvDeptName = null;
    target.mFiArrow = null;
    target.mDeptSwitch = null;
    target.mRlTopContainer = null;
    target.mEmptyView = null;

    // Removing the listeners stops the views from holding handlers that reference the fragment.
    viewSearch.setOnClickListener(null);
    viewSearch = null;
    viewDeptSwitch.setOnClickListener(null);
    viewDeptSwitch = null;
  }
}
