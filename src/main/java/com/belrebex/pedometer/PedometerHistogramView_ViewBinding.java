/*
 * Looks up a PedometerHistogramView's bar layout, target-step text and target line by id and
 * stores them in its fields. The constructor throws if a view is missing. unbind nulls them again
 * and throws if called twice.
 */
package com.belrebex.pedometer;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import android.widget.LinearLayout;
import android.widget.TextView;

public class PedometerHistogramView_ViewBinding implements Unbinder {
  private PedometerHistogramView target;

  public PedometerHistogramView_ViewBinding(final PedometerHistogramView target, View source) {
    this.target = target;

    target.mHistogramLayout = Utils.findRequiredViewAsType(source, R.id.histogram_layout, "field 'mHistogramLayout'", LinearLayout.class);
    target.mTvTargetStep = Utils.findRequiredViewAsType(source, R.id.tv_target_step, "field 'mTvTargetStep'", TextView.class);
    // This lookup checks no type, so a view of any class under target_line is accepted, unlike the
    // two lookups above.
    target.mTargetLine = Utils.findRequiredView(source, R.id.target_line, "field 'mTargetLine'");
  }

  @Override
  public void unbind() {
    PedometerHistogramView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mHistogramLayout = null;
    target.mTvTargetStep = null;
    target.mTargetLine = null;
  }
}
