/*
 * Fills the avatar, name and divider views of a RelationMembersAdapter item holder from its view,
 * and nulls them on unbind.
 */
package com.belrebex.qoffice.biz.circle.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belrebex.base.core.widget.avatar.AvatarImageView;
import com.belrebex.hbcy.R;

public class RelationMembersAdapter$ItemHolder_ViewBinding implements Unbinder {
  private RelationMembersAdapter.ItemHolder target;

  public RelationMembersAdapter$ItemHolder_ViewBinding(RelationMembersAdapter.ItemHolder target, View source) {
    this.target = target;

    target.mAivHeader = Utils.findRequiredViewAsType(source, R.id.aiv_header, "field 'mAivHeader'", AvatarImageView.class);
    target.mTvName = Utils.findRequiredViewAsType(source, com.belrebex.base.R.id.tv_name, "field 'mTvName'", TextView.class);
    // The divider is found as a plain View, since only its visibility is changed.
    target.mDivider = Utils.findRequiredView(source, com.belrebex.base.R.id.view_divider, "field 'mDivider'");
  }

  @Override
  public void unbind() {
    RelationMembersAdapter.ItemHolder target = this.target;
    // Unbinding twice throws, because the first call clears the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAivHeader = null;
    target.mTvName = null;
    target.mDivider = null;
  }
}
