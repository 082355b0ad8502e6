/*
 * Finds the online-count text and the member RecyclerView in the activity's view and assigns them
 * to its fields when constructed, failing if either is missing or of the wrong type. unbind nulls
 * both fields and throws if it is called a second time.
 */
package com.belrebex.qoffice.biz.trail.presenter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belrebex.hbcy.R;

public class TrailMemberListActivity_ViewBinding implements Unbinder {
  private TrailMemberListActivity target;

  public TrailMemberListActivity_ViewBinding(TrailMemberListActivity target, View source) {
    this.target = target;

    target.mTvOnlineCount = Utils.findRequiredViewAsType(source, R.id.tv_online_count, "field 'mTvOnlineCount'", TextView.class);
    target.mRvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'mRvList'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    TrailMemberListActivity target = this.target;
    // target is nulled first, so any later unbind call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvOnlineCount = null;
    target.mRvList = null;
  }
}
