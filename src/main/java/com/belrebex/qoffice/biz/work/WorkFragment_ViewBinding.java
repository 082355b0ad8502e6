/*
 * Binds WorkFragment's views to its fields and routes taps on ten views to the fragment's
 * handlers: the title to changeOrg, scan to onItemClick, both demo images and the backlog and
 * apply containers to onCreateTeamDialog, the search icon and search root to search, the notify
 * row to goNotify and the create-team button to onCreateTeam. Each clickable view is kept in a
 * private field so unbind can remove its listener. unbind clears the fragment's fields, then the
 * listeners, and throws if called a second time.
 */
package com.belrebex.qoffice.biz.work;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.flexbox.FlexboxLayout;
import com.belrebex.base.core.widget.TipBar;
import com.belrebex.base.core.widget.fonticon.FontIcon;
import com.belrebex.base.core.widget.fonticon.FontIconTextView;
import com.belrebex.component.widget.rollviewpager.RollPagerView;
import com.belrebex.core.widget.pullrv.PullRecycleView;
import com.belrebex.hbcy.R;

public class WorkFragment_ViewBinding implements Unbinder {
  private WorkFragment target;

  /**
   * Each of these holds a view that got a listener in the constructor, so unbind can detach it.
   */
  private View titleView;

  private View scanView;

  private View demo1View;

  private View demo2View;

  private View searchView;

  /**
   * createTeamView, backlogContainerView, applyContainerView and searchRootView have no matching
   * fragment field, so these private references are the only way unbind can reach them.
   */
  private View createTeamView;

  private View backlogContainerView;

  private View applyContainerView;

  private View notifyView;

  private View searchRootView;

  public WorkFragment_ViewBinding(final WorkFragment target, View source) {
    this.target = target;

    // Reused for every view that needs a listener.
    View view;
    target.mTvOrgName = Utils.findRequiredViewAsType(source, R.id.tv_org_name, "field 'mTvOrgName'", TextView.class);
    target.mFiArrow = Utils.findRequiredViewAsType(source, R.id.fi_arrow, "field 'mFiArrow'", FontIcon.class);
    // findRequiredView followed by castView is used where one view needs both a field and a click
    // handler; the description names both for the error message.
    view = Utils.findRequiredView(source, R.id.fl_title, "field 'mFlTitle' and method 'changeOrg'");
    target.mFlTitle = Utils.castView(view, R.id.fl_title, "field 'mFlTitle'", FlexboxLayout.class);
    titleView = view;
    // The debouncing listener drops a tap that arrives before the previous one has been handled on
    // the main thread, so a quick double tap does not call changeOrg twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.changeOrg();
      }
    });
    target.mWebLoginView = Utils.findRequiredViewAsType(source, R.id.fi_web_login, "field 'mWebLoginView'", FontIconTextView.class);
    view = Utils.findRequiredView(source, R.id.fi_scan, "field 'mFiScan' and method 'onItemClick'");
    target.mFiScan = Utils.castView(view, R.id.fi_scan, "field 'mFiScan'", FontIconTextView.class);
    scanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // onItemClick receives the tapped view; every other handler here takes no argument.
        target.onItemClick(p0);
      }
    });
    target.mIvLoading = Utils.findRequiredViewAsType(source, R.id.iv_loading, "field 'mIvLoading'", ImageView.class);
    target.mRlContainer = Utils.findRequiredViewAsType(source, R.id.rl_loading_container, "field 'mRlContainer'", RelativeLayout.class);
    target.mRecycleView = Utils.findRequiredViewAsType(source, R.id.prv_work_list, "field 'mRecycleView'", PullRecycleView.class);
    // Kept as a plain View, with no type check.
    target.mPersonalView = Utils.findRequiredView(source, R.id.sv_personal_container, "field 'mPersonalView'");
    // Both demo images share onCreateTeamDialog with the backlog and apply containers, so all four
    // call the same handler.
    view = Utils.findRequiredView(source, R.id.iv_demo_1, "field 'mIvDemo1' and method 'onCreateTeamDialog'");
    target.mIvDemo1 = Utils.castView(view, R.id.iv_demo_1, "field 'mIvDemo1'", ImageView.class);
    demo1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCreateTeamDialog();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_demo_2, "field 'mIvDemo2' and method 'onCreateTeamDialog'");
    target.mIvDemo2 = Utils.castView(view, R.id.iv_demo_2, "field 'mIvDemo2'", ImageView.class);
    demo2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCreateTeamDialog();
      }
    });
    // tv_name and banner_view use ids from com.belrebex.base.R, unlike the other lookups here.
    target.mTvName = Utils.findRequiredViewAsType(source, com.belrebex.base.R.id.tv_name, "field 'mTvName'", TextView.class);
    target.mRollPagerView = Utils.findRequiredViewAsType(source, com.belrebex.base.R.id.banner_view, "field 'mRollPagerView'", RollPagerView.class);
    target.mTbDidi = Utils.findRequiredViewAsType(source, R.id.tb_didi_status, "field 'mTbDidi'", TipBar.class);
    target.mTbTrail = Utils.findRequiredViewAsType(source, R.id.tb_trail_status, "field 'mTbTrail'", TipBar.class);
    // The search icon and ll_search_root both call search.
    view = Utils.findRequiredView(source, R.id.fi_search, "field 'mFiSearch' and method 'search'");
    target.mFiSearch = Utils.castView(view, R.id.fi_search, "field 'mFiSearch'", FontIconTextView.class);
    searchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.search();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_notify, "field 'mRlNotify' and method 'goNotify'");
    target.mRlNotify = Utils.castView(view, R.id.rl_notify, "field 'mRlNotify'", RelativeLayout.class);
    notifyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goNotify();
      }
    });
    target.mTvBacklogCount = Utils.findRequiredViewAsType(source, R.id.tv_backlog_count, "field 'mTvBacklogCount'", TextView.class);
    // Listener only: btn_create_team has no field in the fragment.
    view = Utils.findRequiredView(source, R.id.btn_create_team, "method 'onCreateTeam'");
    createTeamView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCreateTeam();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_backlog_container, "method 'onCreateTeamDialog'");
    backlogContainerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCreateTeamDialog();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_apply_container, "method 'onCreateTeamDialog'");
    applyContainerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCreateTeamDialog();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_search_root, "method 'search'");
    searchRootView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.search();
      }
    });
  }

  @Override
  public void unbind() {
    WorkFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Drops the fragment's view references; the clickable views held here are released below.
    target.mTvOrgName = null;
    target.mFiArrow = null;
    target.mFlTitle = null;
    target.mWebLoginView = null;
    target.mFiScan = null;
    target.mIvLoading = null;
    target.mRlContainer = null;
    target.mRecycleView = null;
    target.mPersonalView = null;
    target.mIvDemo1 = null;
    target.mIvDemo2 = null;
    target.mTvName = null;
    target.mRollPagerView = null;
    target.mTbDidi = null;
    target.mTbTrail = null;
    target.mFiSearch = null;
    target.mRlNotify = null;
    target.mTvBacklogCount = null;

    // Removing each listener drops the anonymous class's reference to the fragment, which a view
    // kept alive elsewhere would otherwise retain.
    titleView.setOnClickListener(null);
    titleView = null;
    scanView.setOnClickListener(null);
    scanView = null;
    demo1View.setOnClickListener(null);
    demo1View = null;
    demo2View.setOnClickListener(null);
    demo2View = null;
    searchView.setOnClickListener(null);
    searchView = null;
    notifyView.setOnClickListener(null);
    notifyView = null;
    createTeamView.setOnClickListener(null);
    createTeamView = null;
    backlogContainerView.setOnClickListener(null);
    backlogContainerView = null;
    applyContainerView.setOnClickListener(null);
    applyContainerView = null;
    searchRootView.setOnClickListener(null);
    searchRootView = null;
  }
}
