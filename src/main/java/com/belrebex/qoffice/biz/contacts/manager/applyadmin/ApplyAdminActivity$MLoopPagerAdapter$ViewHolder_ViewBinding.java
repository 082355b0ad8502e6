/*
 * Fills the pager item holder's img and close fields from an inflated item view, failing with an
 * exception if either id is missing or img is not a SimpleDraweeView. unbind clears both fields
 * and drops the target first, so a second unbind throws IllegalStateException.
 */
package com.belrebex.qoffice.biz.contacts.manager.applyadmin;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.belrebex.base.R;

public class ApplyAdminActivity$MLoopPagerAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ApplyAdminActivity.MLoopPagerAdapter.ViewHolder target;

  public ApplyAdminActivity$MLoopPagerAdapter$ViewHolder_ViewBinding(
      ApplyAdminActivity.MLoopPagerAdapter.ViewHolder target, View source) {
    this.target = target;

    target.img = Utils.findRequiredViewAsType(source, R.id.img, "field 'img'", SimpleDraweeView.class);
    target.close = Utils.findRequiredView(source, com.belrebex.didi.R.id.close, "field 'close'");
  }

  @Override
  public void unbind() {
    ApplyAdminActivity.MLoopPagerAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.img = null;
    target.close = null;
  }
}
