/*
 * Connects MeetSignStatusActivity's annotated view fields to the views in its layout and routes
 * back-button clicks to the activity's onClick. The constructor looks up each required view by id
 * and assigns it; unbind reverses this by clearing the fields and the click listener, and may run
 * only once.
 */
package com.belrebex.qoffice.biz.workbench.meetremind;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belrebex.base.core.widget.designtablayout.TabLayout;
import com.belrebex.base.core.widget.fonticon.FontIcon;
import com.belrebex.didi.R;

public class MeetSignStatusActivity_ViewBinding implements Unbinder {
  private MeetSignStatusActivity target;

  /**
   * Kept so unbind can remove the click listener set on it.
   */
  private View backView;

  public MeetSignStatusActivity_ViewBinding(final MeetSignStatusActivity target, View source) {
    this.target = target;

    View view;
    // The lookup fails if the view is missing; the description string names the field and method
    // in that error.
    view = Utils.findRequiredView(source, R.id.back, "field 'backFi' and method 'onClick'");
    target.backFi = Utils.castView(view, R.id.back, "field 'backFi'", FontIcon.class);
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick();
      }
    });
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title, "field 'titleTv'", TextView.class);
    target.rightTv = Utils.findRequiredViewAsType(source, com.belrebex.hbcy.R.id.right_tv, "field 'rightTv'", TextView.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, com.belrebex.base.R.id.tab_layout, "field 'tabLayout'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, com.belrebex.base.R.id.view_pager, "field 'viewPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    MeetSignStatusActivity target = this.target;
    // A second unbind throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backFi = null;
    target.titleTv = null;
    target.rightTv = null;
    target.tabLayout = null;
    target.viewPager = null;

    backView.setOnClickListener(null);
    backView = null;
  }
}
