/*
 * Looks up a PedometerBarView's image view and two text views by id and stores them in its fields.
 * The constructor throws if any id is missing or has the wrong view type. unbind nulls the three
 * fields, and a second call throws because target is already null.
 */
package com.belrebex.pedometer;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import android.widget.ImageView;
import android.widget.TextView;

public class PedometerBarView_ViewBinding implements Unbinder {
  private PedometerBarView target;

  public PedometerBarView_ViewBinding(final PedometerBarView target, View source) {
    this.target = target;

    target.mImgPedometerBar = Utils.findRequiredViewAsType(source, R.id.img_pedometer_bar, "field 'mImgPedometerBar'", ImageView.class);
    target.mTvStepCount = Utils.findRequiredViewAsType(source, R.id.tv_step_count, "field 'mTvStepCount'", TextView.class);
    target.mTvWeekName = Utils.findRequiredViewAsType(source, R.id.tv_week_name, "field 'mTvWeekName'", TextView.class);
  }

  @Override
  public void unbind() {
    PedometerBarView target = this.target;
    // target is set to null on the next line, so this check fails on any later call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImgPedometerBar = null;
    target.mTvStepCount = null;
    target.mTvWeekName = null;
  }
}
