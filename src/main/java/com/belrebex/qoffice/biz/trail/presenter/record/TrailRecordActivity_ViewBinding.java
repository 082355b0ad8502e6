/*
 * Wires TrailRecordActivity to its layout: it finds rv_record into mRecyclerView and makes
 * right_tv clicks call toCount. unbind undoes both.
 */
package com.belrebex.qoffice.biz.trail.presenter.record;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belrebex.hbcy.R;

public class TrailRecordActivity_ViewBinding implements Unbinder {
  private TrailRecordActivity target;

  /**
   * Kept so that unbind can remove the click listener and drop the view reference.
   */
  private View rightView;

  public TrailRecordActivity_ViewBinding(TrailRecordActivity target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_record, "field 'mRecyclerView'", RecyclerView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.right_tv, "method 'toCount'");
    rightView = view;
    // DebouncingOnClickListener drops clicks that arrive in quick succession, so rapid taps do not
    // each call toCount.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toCount();
      }
    });
  }

  @Override
  public void unbind() {
    TrailRecordActivity target = this.target;
    // A second unbind throws because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;

    rightView.setOnClickListener(null);
    rightView = null;
  }
}
