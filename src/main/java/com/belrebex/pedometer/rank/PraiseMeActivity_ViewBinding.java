/*
 * Binds PraiseMeActivity's list and empty-view fields from the given root view and routes
 * debounced back-button clicks to back(). unbind nulls those fields, removes the listener, and
 * throws if called a second time.
 */
package com.belrebex.pedometer.rank;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belrebex.base.core.widget.emptyview.StandardEmptyView;
import com.belrebex.component.widget.recyclerview.AutoLoadRecyclerView;
import com.belrebex.pedometer.R;

public class PraiseMeActivity_ViewBinding implements Unbinder {
  private PraiseMeActivity target;

  /**
   * The back view has no field on the activity, so this reference is the only way unbind can clear
   * its listener.
   */
  private View backView;

  public PraiseMeActivity_ViewBinding(final PraiseMeActivity target, View source) {
    this.target = target;

    View view;
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_praised_list, "field 'mRecyclerView'", AutoLoadRecyclerView.class);
    target.mStandardEmptyView = Utils.findRequiredViewAsType(source, R.id.sev_praise, "field 'mStandardEmptyView'", StandardEmptyView.class);
    // The lookup still fails fast if the back id is absent, even though no field receives the
    // view.
    view = Utils.findRequiredView(source, R.id.back, "method 'back'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
  }

  @Override
  public void unbind() {
    PraiseMeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mStandardEmptyView = null;

    backView.setOnClickListener(null);
    backView = null;
  }
}
