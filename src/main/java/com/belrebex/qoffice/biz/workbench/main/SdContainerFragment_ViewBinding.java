/*
 * Connects an inflated SdContainerFragment view to the fragment. The constructor looks up a dozen
 * views by id, stores most of them in the fragment's fields, and attaches click handlers that call
 * five of the fragment's methods: add, setBackToToday, switchCalendarType, createTeam and
 * showTeamPop. Each clickable view is also kept in a field of this class. unbind nulls the
 * fragment's fields and removes those five listeners, and a second unbind throws
 * IllegalStateException.
 */
package com.belrebex.qoffice.biz.workbench.main;

import android.support.design.widget.FloatingActionButton;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belrebex.base.core.widget.NoScrollViewPager;
import com.belrebex.base.core.widget.designtablayout.TabLayout;
import com.belrebex.base.core.widget.fonticon.FontIcon;
import com.belrebex.hbcy.R;

public class SdContainerFragment_ViewBinding implements Unbinder {
  private SdContainerFragment target;

  /**
   * These hold the clickable views so that unbind can detach their listeners after the fragment's
   * own fields are cleared.
   */
  private View viewFabAdd;

  private View viewToday;

  private View viewSwitch;

  private View viewCreateTeam;

  private View viewTeamPop;

  public SdContainerFragment_ViewBinding(final SdContainerFragment target, View source) {
    this.target = target;

    View view;
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout_schedule, "field 'mTabLayout'", TabLayout.class);
    target.mDivider = Utils.findRequiredView(source, com.belrebex.base.R.id.view_divider, "field 'mDivider'");
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.vp_container, "field 'mViewPager'", NoScrollViewPager.class);
    // The same view is stored in mFabAdd and wired to add(); castView checks that it really is a
    // FloatingActionButton.
    view = Utils.findRequiredView(source, R.id.fab_add, "field 'mFabAdd' and method 'add'");
    target.mFabAdd = Utils.castView(view, R.id.fab_add, "field 'mFabAdd'", FloatingActionButton.class);
    viewFabAdd = view;
    // DebouncingOnClickListener ignores a click that follows another too closely, so a rapid
    // double tap calls add only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.add();
      }
    });
    target.mBack = Utils.findRequiredView(source, com.belrebex.didi.R.id.back, "field 'mBack'");
    view = Utils.findRequiredView(source, R.id.fi_today, "field 'fiToday' and method 'setBackToToday'");
    target.fiToday = Utils.castView(view, R.id.fi_today, "field 'fiToday'", FontIcon.class);
    viewToday = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setBackToToday();
      }
    });
    target.fiExpand = Utils.findRequiredViewAsType(source, R.id.fi_expand, "field 'fiExpand'", FontIcon.class);
    target.mTxtWbTitle = Utils.findRequiredViewAsType(source, R.id.txt_wb_title, "field 'mTxtWbTitle'", TextView.class);
    // mSwitch is kept as a plain View. switchCalendarType receives the clicked view, while add,
    // setBackToToday and createTeam take no argument.
    view = Utils.findRequiredView(source, R.id.view_switch, "field 'mSwitch' and method 'switchCalendarType'");
    target.mSwitch = view;
    viewSwitch = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.switchCalendarType(p0);
      }
    });
    target.mTvSwitchType = Utils.findRequiredViewAsType(source, R.id.tv_switch_type, "field 'mTvSwitchType'", TextView.class);
    view = Utils.findRequiredView(source, R.id.txt_create_team, "field 'txtCreateTeam' and method 'createTeam'");
    target.txtCreateTeam = Utils.castView(view, R.id.txt_create_team, "field 'txtCreateTeam'", TextView.class);
    viewCreateTeam = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.createTeam();
      }
    });
    target.mTvWeather = Utils.findRequiredViewAsType(source, R.id.tv_weather, "field 'mTvWeather'", TextView.class);
    // ll_team_pop is bound only for its click, so no fragment field holds it and unbind just
    // removes its listener.
    view = Utils.findRequiredView(source, R.id.ll_team_pop, "method 'showTeamPop'");
    viewTeamPop = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showTeamPop(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SdContainerFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTabLayout = null;
    target.mDivider = null;
    target.mViewPager = null;
    target.mFabAdd = null;
    target.mBack = null;
    target.fiToday = null;
    target.fiExpand = null;
    target.mTxtWbTitle = null;
    target.mSwitch = null;
    target.mTvSwitchType = null;
    target.txtCreateTeam = null;
    target.mTvWeather = null;

    // Detaching the listeners means the released fragment can no longer be called through these
    // views.
    viewFabAdd.setOnClickListener(null);
    viewFabAdd = null;
    viewToday.setOnClickListener(null);
    viewToday = null;
    viewSwitch.setOnClickListener(null);
    viewSwitch = null;
    viewCreateTeam.setOnClickListener(null);
    viewCreateTeam = null;
    viewTeamPop.setOnClickListener(null);
    viewTeamPop = null;
  }
}
