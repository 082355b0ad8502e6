/*
 * Connects a SingleRankActivity to its layout: the constructor fills the activity's empty-view
 * field from the source view and routes clicks on the back control to the activity's back()
 * method. unbind() undoes both steps and can run only once.
 */
package com.belrebex.pedometer.rank;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belrebex.base.core.widget.emptyview.StandardEmptyView;
import com.belrebex.pedometer.R;

public class SingleRankActivity_ViewBinding implements Unbinder {
  private SingleRankActivity target;

  private View backView;

  public SingleRankActivity_ViewBinding(final SingleRankActivity target, View source) {
    this.target = target;

    View view;
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'emptyView'", StandardEmptyView.class);
    view = Utils.findRequiredView(source, R.id.back, "method 'back'");
    backView = view;
    // The debounced listener drops rapid repeat taps, so a double tap does not call back() twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.back();
      }
    });
  }

  @Override
  public void unbind() {
    SingleRankActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.emptyView = null;

    backView.setOnClickListener(null);
    backView = null;
  }
}
