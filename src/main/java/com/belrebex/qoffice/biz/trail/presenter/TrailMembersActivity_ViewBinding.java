/*
 * Finds the map, the member panel views and the header in the activity's view and assigns them to
 * its fields, failing at once on a missing id or a wrong type. The header's click is routed to
 * goOnlineList through a debouncing listener. headerView keeps the header so that unbind can
 * remove that listener. unbind nulls every field it set and throws if it has already run.
 */
package com.belrebex.qoffice.biz.trail.presenter;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.amap.api.maps.MapView;
import com.belrebex.base.core.widget.avatar.AvatarImageView;
import com.belrebex.base.core.widget.fonticon.FontIcon;
import com.belrebex.hbcy.R;

public class TrailMembersActivity_ViewBinding implements Unbinder {
  private TrailMembersActivity target;

  /**
   * Kept only so that unbind can detach the header's click listener.
   */
  private View headerView;

  public TrailMembersActivity_ViewBinding(final TrailMembersActivity target, View source) {
    this.target = target;

    target.mMapView = Utils.findRequiredViewAsType(source, R.id.map, "field 'mMapView'", MapView.class);
    target.mAivHeader = Utils.findRequiredViewAsType(source, R.id.aiv_header, "field 'mAivHeader'", AvatarImageView.class);
    target.mTvName = Utils.findRequiredViewAsType(source, com.belrebex.base.R.id.tv_name, "field 'mTvName'", TextView.class);
    target.mTvDept = Utils.findRequiredViewAsType(source, R.id.tv_dept, "field 'mTvDept'", TextView.class);
    target.mTvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'mTvTime'", TextView.class);
    target.mTvOnlineCount = Utils.findRequiredViewAsType(source, R.id.tv_online_count, "field 'mTvOnlineCount'", TextView.class);
    target.mFiArrow = Utils.findRequiredViewAsType(source, R.id.fi_arrow, "field 'mFiArrow'", FontIcon.class);
    // The header is fetched once as a plain View; castView then checks that it is a RelativeLayout
    // for the field, and the same view gets the click listener.
    View view = Utils.findRequiredView(source, R.id.rl_header, "field 'mRlHeader' and method 'goOnlineList'");
    target.mRlHeader = Utils.castView(view, R.id.rl_header, "field 'mRlHeader'", RelativeLayout.class);
    headerView = view;
    // Rapid repeated taps on the header are dropped, so one tap launches the list once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goOnlineList(p0);
      }
    });
    target.mRlUser = Utils.findRequiredViewAsType(source, R.id.rl_user, "field 'mRlUser'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    TrailMembersActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mMapView = null;
    target.mAivHeader = null;
    target.mTvName = null;
    target.mTvDept = null;
    target.mTvTime = null;
    target.mTvOnlineCount = null;
    target.mFiArrow = null;
    target.mRlHeader = null;
    target.mRlUser = null;

    // Removing the listener drops its reference to the activity captured as target, after the
    // field references have been cleared.
    headerView.setOnClickListener(null);
    headerView = null;
  }
}
