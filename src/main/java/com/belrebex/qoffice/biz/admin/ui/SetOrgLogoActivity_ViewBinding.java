/*
 * Finds SetOrgLogoActivity's four bound views in the inflated layout and casts them into its
 * fields. It sends clicks on the select area and on the reset text to onViewClicked(View), whose
 * switch on the view id picks the action. unbind clears the fields and both listeners and may run
 * only once.
 */
package com.belrebex.qoffice.biz.admin.ui;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.belrebex.hbcy.R;

public class SetOrgLogoActivity_ViewBinding implements Unbinder {
  private SetOrgLogoActivity target;

  /**
   * The two clickable views are kept so unbind can detach their listeners.
   */
  private View view2131297946;

  private View view2131298655;

  public SetOrgLogoActivity_ViewBinding(final SetOrgLogoActivity target, View source) {
    this.target = target;

    View view;
    // A missing or wrongly typed view throws with the quoted description instead of leaving the
    // field null.
    target.orgLogo = Utils.findRequiredViewAsType(source, R.id.org_logo, "field 'orgLogo'", SimpleDraweeView.class);
    view = Utils.findRequiredView(source, R.id.ll_select_logo, "field 'llSelectLogo' and method 'onViewClicked'");
    target.llSelectLogo = Utils.castView(view, R.id.ll_select_logo, "field 'llSelectLogo'", RelativeLayout.class);
    view2131297946 = view;
    // The debouncing listener drops a second click that arrives before the first has been handled,
    // so one tap cannot start two pickers.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The tip view's id comes from another module's resource class, matching the activity's
    // annotation.
    target.tipTv = Utils.findRequiredViewAsType(source, com.belrebex.didi.R.id.tip_tv, "field 'tipTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.reser_org_logo, "field 'reserOrgLogo' and method 'onViewClicked'");
    target.reserOrgLogo = Utils.castView(view, R.id.reser_org_logo, "field 'reserOrgLogo'", TextView.class);
    view2131298655 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SetOrgLogoActivity target = this.target;
    // A second unbind throws, because the target was nulled on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.orgLogo = null;
    target.llSelectLogo = null;
    target.tipTv = null;
    target.reserOrgLogo = null;

    // Clearing the listeners stops the views from holding the activity through the anonymous
    // listeners.
    view2131297946.setOnClickListener(null);
    view2131297946 = null;
    view2131298655.setOnClickListener(null);
    view2131298655 = null;
  }
}
