/*
 * Binds a list row's time and distance text views into the fields of
 * TrailMyCountActivity.ListAdapter.ViewHolder, and clears them again in unbind.
 */
package com.belrebex.qoffice.biz.trail.presenter.record;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belrebex.hbcy.R;

public class TrailMyCountActivity$ListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private TrailMyCountActivity.ListAdapter.ViewHolder target;

  public TrailMyCountActivity$ListAdapter$ViewHolder_ViewBinding(
      TrailMyCountActivity.ListAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the field if the row layout lacks the id, so the
    // layout and the fields must stay in step.
    target.mTvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'mTvTime'", TextView.class);
    target.mTvDistance = Utils.findRequiredViewAsType(source, R.id.tv_distance, "field 'mTvDistance'", TextView.class);
  }

  @Override
  public void unbind() {
    TrailMyCountActivity.ListAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTime = null;
    target.mTvDistance = null;
  }
}
