/*
 * Binds SceneSettingActivity's list view and wires right_tv so a tap calls complete with the
 * tapped view; unbind undoes both and may run only once.
 */
package com.belrebex.qoffice.biz.work;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belrebex.hbcy.R;

public class SceneSettingActivity_ViewBinding implements Unbinder {
  private SceneSettingActivity target;

  /**
   * Held only so unbind can detach the click listener set in the constructor.
   */
  private View rightTvView;

  public SceneSettingActivity_ViewBinding(final SceneSettingActivity target, View source) {
    this.target = target;

    View view;
    target.mRvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'mRvList'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.right_tv, "method 'complete'");
    rightTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.complete(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SceneSettingActivity target = this.target;
    // A second unbind call fails here, because target is nulled just below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRvList = null;

    rightTvView.setOnClickListener(null);
    rightTvView = null;
  }
}
