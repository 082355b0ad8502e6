/*
 * Looks up see_history_layout in the header's item view and stores it in the holder, which
 * attaches its history click to that field. unbind nulls the field along with the target.
 */
package com.belrebex.qoffice.biz.workbench.main.adapter;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belrebex.hbcy.R;

public class TravelListAdapter$HeaderSeeHistoryViewHolder_ViewBinding implements Unbinder {
  private TravelListAdapter.HeaderSeeHistoryViewHolder target;

  public TravelListAdapter$HeaderSeeHistoryViewHolder_ViewBinding(
      TravelListAdapter.HeaderSeeHistoryViewHolder target, View source) {
    this.target = target;

    target.seeHistoryLayout = Utils.findRequiredViewAsType(source, R.id.see_history_layout, "field 'seeHistoryLayout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    TravelListAdapter.HeaderSeeHistoryViewHolder target = this.target;
    // Once target is null, a repeated unbind throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.seeHistoryLayout = null;
  }
}
