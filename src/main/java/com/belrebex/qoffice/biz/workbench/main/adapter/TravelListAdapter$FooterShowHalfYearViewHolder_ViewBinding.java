package com.belrebex.qoffice.biz.workbench.main.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belrebex.didi.R;

/**
 * This file uses the com.belrebex.didi R class, matching the holder's title_tv annotation. A
 * missing view fails at holder creation.
 */
public class TravelListAdapter$FooterShowHalfYearViewHolder_ViewBinding implements Unbinder {
  private TravelListAdapter.FooterShowHalfYearViewHolder target;

  public TravelListAdapter$FooterShowHalfYearViewHolder_ViewBinding(
      TravelListAdapter.FooterShowHalfYearViewHolder target, View source) {
    this.target = target;

    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
  }

  @Override
  public void unbind() {
    TravelListAdapter.FooterShowHalfYearViewHolder target = this.target;
    // A second unbind throws, because the target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTv = null;
  }
}
