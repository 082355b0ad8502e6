/*
 * Finds the RecyclerView and SwipeRefreshLayout of a RemindListFragment in its inflated view and
 * stores them in the fragment's fields; unbind sets those fields back to null.
 */
package com.belrebex.qoffice.biz.workbench.main;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belrebex.base.R;

public class RemindListFragment_ViewBinding implements Unbinder {
  private RemindListFragment target;

  public RemindListFragment_ViewBinding(RemindListFragment target, View source) {
    this.target = target;

    // recycler_view comes from the base module's R, and srl_remind from the app module's R. The
    // lookup throws if either view is missing or has the wrong type.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, com.belrebex.hbcy.R.id.srl_remind, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    RemindListFragment target = this.target;
    // Clearing target before the fields makes a repeated unbind throw IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.mRefreshLayout = null;
  }
}
