/*
 * Binds one row of the received-trail list to its holder: the constructor looks up the avatar,
 * name and distance views by id and stores them in the holder's fields, and unbind later nulls
 * those fields so the holder stops referencing the row's views.
 */
package com.belrebex.qoffice.biz.trail.presenter.myreceived;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belrebex.base.core.widget.avatar.AvatarImageView;
import com.belrebex.hbcy.R;

public class TrailReceivedCountActivity$ListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private TrailReceivedCountActivity.ListAdapter.ViewHolder target;

  public TrailReceivedCountActivity$ListAdapter$ViewHolder_ViewBinding(TrailReceivedCountActivity.ListAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup is required, so a missing id or a view of the wrong type fails here rather than
    // later when a row is filled.
    target.mAivHeader = Utils.findRequiredViewAsType(source, R.id.aiv_header, "field 'mAivHeader'", AvatarImageView.class);
    target.mTvName = Utils.findRequiredViewAsType(source, com.belrebex.base.R.id.tv_name, "field 'mTvName'", TextView.class);
    target.mTvDistance = Utils.findRequiredViewAsType(source, R.id.tv_distance, "field 'mTvDistance'", TextView.class);
  }

  @Override
  public void unbind() {
    TrailReceivedCountActivity.ListAdapter.ViewHolder target = this.target;
    // A second unbind throws, because the target reference is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAivHeader = null;
    target.mTvName = null;
    target.mTvDistance = null;
  }
}
