/*
 * Binds ContactsTab's view fields to views found by id in the inflated layout, and routes clicks
 * on all_btn, add_friends, search_layout, title_layout and collapse_layout to
 * target.onViewClicked. Lookups use the required variants, so a layout missing any of these ids
 * fails while binding instead of leaving a null field. unbind reverses the constructor: it nulls
 * the fragment's fields and removes the listeners from the click views it kept.
 */
package com.belrebex.qoffice.biz.main.contacts;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.belrebex.base.core.widget.designtablayout.TabLayout;
import com.belrebex.base.core.widget.fonticon.FontIcon;
import com.belrebex.component.widget.rollviewpager.RollPagerView;
import com.belrebex.didi.R;

public class ContactsTab_ViewBinding implements Unbinder {
  /**
   * Set to null in unbind; a null value marks the bindings as already cleared.
   */
  private ContactsTab target;

  /**
   * These click-target views are kept only so unbind can remove their listeners.
   */
  private View viewAllBtn;

  private View viewAddFriends;

  private View viewSearchLayout;

  private View viewTitleLayout;

  private View viewCollapseLayout;

  @UiThread
  public ContactsTab_ViewBinding(final ContactsTab target, View source) {
    this.target = target;

    View view;
    // The ids come from several R classes, and each one must exist in the inflated layout.
    target.back = Utils.findRequiredView(source, R.id.back, "field 'back'");
    target.tabLayout = Utils.findRequiredViewAsType(source, com.belrebex.base.R.id.tab_layout, "field 'tabLayout'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.vhl_viewpager, "field 'viewPager'", ViewPager.class);
    target.titleIcon = Utils.findRequiredViewAsType(source, R.id.title_icon, "field 'titleIcon'", SimpleDraweeView.class);
    target.iconLayout = Utils.findRequiredView(source, com.belrebex.hbcy.R.id.icon_layout, "field 'iconLayout'");
    target.userRecyclerView = Utils.findRequiredViewAsType(source, com.belrebex.hbcy.R.id.user_recycler_view, "field 'userRecyclerView'", RecyclerView.class);
    // all_btn is both a field and a click target, so it is looked up once, cast for the field and
    // kept for unbind.
    view = Utils.findRequiredView(source, com.belrebex.hbcy.R.id.all_btn, "field 'allBtn' and method 'onViewClicked'");
    target.allBtn = Utils.castView(view, com.belrebex.hbcy.R.id.all_btn, "field 'allBtn'", TextView.class);
    viewAllBtn = view;
    // The debouncing listener drops extra clicks that arrive right after one, then passes the view
    // on so onViewClicked can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.collapseBtn = Utils.findRequiredViewAsType(source, com.belrebex.hbcy.R.id.collapse_btn, "field 'collapseBtn'", TextView.class);
    target.arrowBtn = Utils.findRequiredViewAsType(source, com.belrebex.base.R.id.arrow, "field 'arrowBtn'", FontIcon.class);
    target.mTvSearchHint = Utils.findRequiredViewAsType(source, com.belrebex.hbcy.R.id.tv_search_hint, "field 'mTvSearchHint'", TextView.class);
    target.bannerView = Utils.findRequiredViewAsType(source, com.belrebex.base.R.id.banner_view, "field 'bannerView'", RollPagerView.class);
    target.gifBannerTv = Utils.findRequiredViewAsType(source, com.belrebex.hbcy.R.id.gif_banner_tv, "field 'gifBannerTv'", TextView.class);
    // add_friends has no field; it is looked up only so the click handler can be attached.
    view = Utils.findRequiredView(source, com.belrebex.hbcy.R.id.add_friends, "method 'onViewClicked'");
    viewAddFriends = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, com.belrebex.base.R.id.search_layout, "method 'onViewClicked'");
    viewSearchLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, com.belrebex.hbcy.R.id.title_layout, "method 'onViewClicked'");
    viewTitleLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, com.belrebex.hbcy.R.id.collapse_layout, "method 'onViewClicked'");
    viewCollapseLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ContactsTab target = this.target;
    // A second call throws, so the fragment must unbind exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the fragment's references to the destroyed view hierarchy.
    target.back = null;
    target.tabLayout = null;
    target.viewPager = null;
    target.titleIcon = null;
    target.iconLayout = null;
    target.userRecyclerView = null;
    target.allBtn = null;
    target.collapseBtn = null;
    target.arrowBtn = null;
    target.mTvSearchHint = null;
    target.bannerView = null;
    target.gifBannerTv = null;

    // Removing the listeners means the views no longer reach the fragment through the anonymous
    // listeners.
    viewAllBtn.setOnClickListener(null);
    viewAllBtn = null;
    viewAddFriends.setOnClickListener(null);
    viewAddFriends = null;
    viewSearchLayout.setOnClickListener(null);
    viewSearchLayout = null;
    viewTitleLayout.setOnClickListener(null);
    viewTitleLayout = null;
    viewCollapseLayout.setOnClickListener(null);
    viewCollapseLayout = null;
  }
}
