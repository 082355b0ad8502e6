/*
 * Fills the title, subtitle and time TextView fields of an OrderStartedViewHolder from views found
 * by id under the source view. Unbind clears those three fields again after dropping the holder
 * reference.
 */
package com.belrebex.qoffice.biz.orderphonemeeting.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belrebex.businesscall.R;

public class OrderListAdapter$OrderStartedViewHolder_ViewBinding implements Unbinder {
  private OrderListAdapter.OrderStartedViewHolder target;

  public OrderListAdapter$OrderStartedViewHolder_ViewBinding(
      OrderListAdapter.OrderStartedViewHolder target, View source) {
    this.target = target;

    // Every lookup is required: a missing id, or a view that is not a TextView, stops construction
    // with an exception that names the field from the description string.
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
    target.subTitleTv = Utils.findRequiredViewAsType(source, R.id.sub_title_tv, "field 'subTitleTv'", TextView.class);
    target.timeTv = Utils.findRequiredViewAsType(source, R.id.time_tv, "field 'timeTv'", TextView.class);
  }

  @Override
  public void unbind() {
    OrderListAdapter.OrderStartedViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTv = null;
    target.subTitleTv = null;
    target.timeTv = null;
  }
}
