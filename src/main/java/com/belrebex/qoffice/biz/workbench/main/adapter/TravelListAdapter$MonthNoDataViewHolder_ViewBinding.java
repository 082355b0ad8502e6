/*
 * Binds the month placeholder row's time and content text views into a MonthNoDataViewHolder,
 * which fills them on every bind, and releases them in unbind.
 */
package com.belrebex.qoffice.biz.workbench.main.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belrebex.didi.R;

/**
 * Uses the com.belrebex.didi R class for both ids, matching the holder's annotations. A missing
 * view fails at holder creation.
 */
public class TravelListAdapter$MonthNoDataViewHolder_ViewBinding implements Unbinder {
  /**
   * Null after unbind. Finding it null is what makes a second unbind throw IllegalStateException.
   */
  private TravelListAdapter.MonthNoDataViewHolder target;

  public TravelListAdapter$MonthNoDataViewHolder_ViewBinding(TravelListAdapter.MonthNoDataViewHolder target,
      View source) {
    this.target = target;

    // Both lookups also reject a view that is not a TextView.
    target.timeTv = Utils.findRequiredViewAsType(source, R.id.time_tv, "field 'timeTv'", TextView.class);
    target.contentTv = Utils.findRequiredViewAsType(source, R.id.content_tv, "field 'contentTv'", TextView.class);
  }

  @Override
  public void unbind() {
    TravelListAdapter.MonthNoDataViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.timeTv = null;
    target.contentTv = null;
  }
}
