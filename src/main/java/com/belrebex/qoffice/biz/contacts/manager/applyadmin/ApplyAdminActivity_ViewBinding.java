/*
 * Fills ApplyAdminActivity's view fields from the inflated layout and throws if a required id is
 * missing or has the wrong type. The help and back views get debouncing listeners that forward to
 * the activity's onClick. Those two views are kept in helpView and backView so unbind can detach
 * the listeners. unbind nulls the target first, so a second call throws IllegalStateException.
 */
package com.belrebex.qoffice.biz.contacts.manager.applyadmin;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belrebex.base.core.widget.CustomizedButton;
import com.belrebex.core.widget.RollPagerBtnView;
import com.belrebex.didi.R;

public class ApplyAdminActivity_ViewBinding implements Unbinder {
  private ApplyAdminActivity target;

  /**
   * Kept only so unbind can remove the listener set in the constructor.
   */
  private View helpView;

  private View backView;

  public ApplyAdminActivity_ViewBinding(final ApplyAdminActivity target, View source) {
    this.target = target;

    View view;
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    // A single lookup serves both the mBtnHelp field and its click listener, so view is reused for
    // castView and setOnClickListener.
    view = Utils.findRequiredView(source, R.id.btn_help, "field 'mBtnHelp' and method 'onClick'");
    target.mBtnHelp = Utils.castView(view, R.id.btn_help, "field 'mBtnHelp'", TextView.class);
    helpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mBtnApply = Utils.findRequiredViewAsType(source, R.id.btn_apply, "field 'mBtnApply'", CustomizedButton.class);
    target.tvRule = Utils.findRequiredViewAsType(source, R.id.tv_rule, "field 'tvRule'", TextView.class);
    target.mBtRecommend = Utils.findRequiredViewAsType(source, R.id.btn_recommend, "field 'mBtRecommend'", CustomizedButton.class);
    target.rollPagerView = Utils.findRequiredViewAsType(source, R.id.roll_view, "field 'rollPagerView'", RollPagerBtnView.class);
    view = Utils.findRequiredView(source, R.id.back, "method 'onClick'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    ApplyAdminActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.mBtnHelp = null;
    target.mBtnApply = null;
    target.tvRule = null;
    target.mBtRecommend = null;
    target.rollPagerView = null;

    // Removing the listeners means the views no longer reference the activity through the
    // forwarding listeners.
    helpView.setOnClickListener(null);
    helpView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
