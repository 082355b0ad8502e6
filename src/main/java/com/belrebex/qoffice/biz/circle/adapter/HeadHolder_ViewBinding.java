/*
 * Fills the four view fields of a HeadHolder from its item view and clears them again on unbind.
 */
package com.belrebex.qoffice.biz.circle.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belrebex.base.core.widget.avatar.AvatarImageView;
import com.belrebex.hbcy.R;

public class HeadHolder_ViewBinding implements Unbinder {
  private HeadHolder target;

  public HeadHolder_ViewBinding(HeadHolder target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type, and names the field in
    // the message.
    target.mTvCompanyName = Utils.findRequiredViewAsType(source, R.id.tv_company_name, "field 'mTvCompanyName'", TextView.class);
    target.mAivHeader = Utils.findRequiredViewAsType(source, R.id.aiv_header, "field 'mAivHeader'", AvatarImageView.class);
    target.mTvName = Utils.findRequiredViewAsType(source, com.belrebex.base.R.id.tv_name, "field 'mTvName'", TextView.class);
    target.mManagerContainer = Utils.findRequiredViewAsType(source, R.id.ll_manager_container, "field 'mManagerContainer'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    HeadHolder target = this.target;
    // The target is cleared first, so a second unbind fails here instead of touching a released
    // holder.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvCompanyName = null;
    target.mAivHeader = null;
    target.mTvName = null;
    target.mManagerContainer = null;
  }
}
