/*
 * Binds the single switch of PedometerSettingActivity into its field and nulls it again on unbind.
 * A second unbind throws.
 */
package com.belrebex.pedometer;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;


public class PedometerSettingActivity_ViewBinding implements Unbinder {
  private PedometerSettingActivity target;

  public PedometerSettingActivity_ViewBinding(final PedometerSettingActivity target, View source) {
    this.target = target;

    // The switch is found under sw_floor and cast-checked as a SwitchButton; a missing id or a
    // wrong type throws.
    target.mAddRank = Utils.findRequiredViewAsType(source, R.id.sw_floor, "field 'mAddRank'", com.belrebex.component.widget.switchbutton.SwitchButton.class);
  }

  @Override
  public void unbind() {
    PedometerSettingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAddRank = null;
  }
}
