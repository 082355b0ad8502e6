/*
 * Connects TravelListFragment's recyclerView and mRefreshLayout to views under the given root, and
 * clears both on unbind.
 */
package com.belrebex.qoffice.biz.workbench.main;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belrebex.base.R;

public class TravelListFragment_ViewBinding implements Unbinder {
  private TravelListFragment target;

  /**
   * findRequiredViewAsType throws if a view is absent or of the wrong type, naming the quoted
   * field in the message.
   */
  public TravelListFragment_ViewBinding(TravelListFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, com.belrebex.hbcy.R.id.srl_meeting, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    TravelListFragment target = this.target;
    // A second unbind throws rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.mRefreshLayout = null;
  }
}
