/*
 * Finds the more_tv TextView inside a MoreViewHolder's item view and stores it in the holder's
 * moreTv field. On unbind it clears that field, so the holder no longer holds the view.
 */
package com.belrebex.qoffice.biz.orderphonemeeting.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belrebex.businesscall.R;

public class OrderListAdapter$MoreViewHolder_ViewBinding implements Unbinder {
  private OrderListAdapter.MoreViewHolder target;

  public OrderListAdapter$MoreViewHolder_ViewBinding(OrderListAdapter.MoreViewHolder target,
      View source) {
    this.target = target;

    target.moreTv = Utils.findRequiredViewAsType(source, R.id.more_tv, "field 'moreTv'", TextView.class);
  }

  @Override
  public void unbind() {
    OrderListAdapter.MoreViewHolder target = this.target;
    // Calling unbind a second time fails here, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.moreTv = null;
  }
}
