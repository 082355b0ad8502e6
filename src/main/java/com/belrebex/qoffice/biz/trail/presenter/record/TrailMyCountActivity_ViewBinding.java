/*
 * Looks up the activity's rv_list RecyclerView into mRvList, and unbind nulls that field again. A
 * second unbind call throws IllegalStateException because the first call cleared target.
 */
package com.belrebex.qoffice.biz.trail.presenter.record;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belrebex.hbcy.R;

public class TrailMyCountActivity_ViewBinding implements Unbinder {
  private TrailMyCountActivity target;

  public TrailMyCountActivity_ViewBinding(TrailMyCountActivity target, View source) {
    this.target = target;

    // Throws if the layout has no rv_list view.
    target.mRvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'mRvList'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    TrailMyCountActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRvList = null;
  }
}
