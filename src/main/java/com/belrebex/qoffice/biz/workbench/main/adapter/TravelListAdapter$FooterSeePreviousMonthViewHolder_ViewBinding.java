/*
 * Looks up previous_month_layout in the footer's item view and stores it in the holder, which then
 * attaches its throttled click stream to that field. unbind nulls the field and the target, and a
 * second call throws IllegalStateException.
 */
package com.belrebex.qoffice.biz.workbench.main.adapter;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belrebex.hbcy.R;

public class TravelListAdapter$FooterSeePreviousMonthViewHolder_ViewBinding implements Unbinder {
  private TravelListAdapter.FooterSeePreviousMonthViewHolder target;

  public TravelListAdapter$FooterSeePreviousMonthViewHolder_ViewBinding(
      TravelListAdapter.FooterSeePreviousMonthViewHolder target, View source) {
    this.target = target;

    // Fails with IllegalStateException if the layout lacks the id or the view is not a
    // LinearLayout.
    target.previousMonthLayout = Utils.findRequiredViewAsType(source, R.id.previous_month_layout, "field 'previousMonthLayout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    TravelListAdapter.FooterSeePreviousMonthViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.previousMonthLayout = null;
  }
}
