package com.belrebex.qoffice.biz.workbench.main;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belrebex.hbcy.R;

/**
 * Binds the notice list and refresh layout. Both views are required, and a missing id throws.
 */
public class NoticeListFragment_ViewBinding implements Unbinder {
  private NoticeListFragment target;

  public NoticeListFragment_ViewBinding(NoticeListFragment target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_notice_list, "field 'mRecyclerView'", RecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.srl_notice, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    NoticeListFragment target = this.target;
    // A second unbind throws, because the target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mRefreshLayout = null;
  }
}
