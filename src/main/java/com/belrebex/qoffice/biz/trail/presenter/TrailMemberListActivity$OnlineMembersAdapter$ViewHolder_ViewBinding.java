/*
 * Looks up the five views of one online-member row by id in the inflated row and stores them on
 * the ViewHolder's fields, so bind() can fill them. Each typed lookup fails at once if the id is
 * missing or the view has the wrong class; unbind clears the fields and can run only once.
 */
package com.belrebex.qoffice.biz.trail.presenter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belrebex.base.core.widget.avatar.AvatarImageView;
import com.belrebex.hbcy.R;

public class TrailMemberListActivity$OnlineMembersAdapter$ViewHolder_ViewBinding implements Unbinder {
  private TrailMemberListActivity.OnlineMembersAdapter.ViewHolder target;

  public TrailMemberListActivity$OnlineMembersAdapter$ViewHolder_ViewBinding(TrailMemberListActivity.OnlineMembersAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.mAivHeader = Utils.findRequiredViewAsType(source, R.id.aiv_header, "field 'mAivHeader'", AvatarImageView.class);
    target.mTvName = Utils.findRequiredViewAsType(source, com.belrebex.base.R.id.tv_name, "field 'mTvName'", TextView.class);
    target.mTvDept = Utils.findRequiredViewAsType(source, R.id.tv_dept, "field 'mTvDept'", TextView.class);
    target.mTvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'mTvTime'", TextView.class);
    // The row root is needed only as a click target, so it is kept as a plain View with no type
    // check.
    target.mRlRoot = Utils.findRequiredView(source, com.belrebex.base.R.id.rl_root, "field 'mRlRoot'");
  }

  @Override
  public void unbind() {
    TrailMemberListActivity.OnlineMembersAdapter.ViewHolder target = this.target;
    // A second unbind finds target already null and throws rather than clearing nothing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAivHeader = null;
    target.mTvName = null;
    target.mTvDept = null;
    target.mTvTime = null;
    target.mRlRoot = null;
  }
}
