/*
 * Binds the title_tv TextView into a TitleViewHolder when constructed and nulls it on unbind.
 * Other OrderListAdapter holders use the same id, and each resolves it within its own item view.
 */
package com.belrebex.qoffice.biz.orderphonemeeting.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belrebex.businesscall.R;

public class OrderListAdapter$TitleViewHolder_ViewBinding implements Unbinder {
  private OrderListAdapter.TitleViewHolder target;

  public OrderListAdapter$TitleViewHolder_ViewBinding(OrderListAdapter.TitleViewHolder target,
      View source) {
    this.target = target;

    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
  }

  @Override
  public void unbind() {
    OrderListAdapter.TitleViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields makes a second unbind call hit the check above.
    this.target = null;

    target.titleTv = null;
  }
}
