/*
 * Finds five views of a not-started order row by id inside the source view and stores them in the
 * matching OrderNotStartViewHolder fields. Unbind first drops its own reference to the holder and
 * then nulls each of the five fields. A repeated unbind throws instead of clearing twice.
 */
package com.belrebex.qoffice.biz.orderphonemeeting.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belrebex.businesscall.R;

public class OrderListAdapter$OrderNotStartViewHolder_ViewBinding implements Unbinder {
  private OrderListAdapter.OrderNotStartViewHolder target;

  public OrderListAdapter$OrderNotStartViewHolder_ViewBinding(
      OrderListAdapter.OrderNotStartViewHolder target, View source) {
    this.target = target;

    // duringPhoneView is bound as a plain View with no type check. The other four must be
    // TextViews, or the lookup throws with the field description as its message.
    target.duringPhoneView = Utils.findRequiredView(source, R.id.during_phone_view, "field 'duringPhoneView'");
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
    target.subTitleTv = Utils.findRequiredViewAsType(source, R.id.sub_title_tv, "field 'subTitleTv'", TextView.class);
    target.enterPhoneTv = Utils.findRequiredViewAsType(source, R.id.enter_phone_tv, "field 'enterPhoneTv'", TextView.class);
    target.leftTimeTv = Utils.findRequiredViewAsType(source, R.id.left_time_tv, "field 'leftTimeTv'", TextView.class);
  }

  @Override
  public void unbind() {
    OrderListAdapter.OrderNotStartViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.duringPhoneView = null;
    target.titleTv = null;
    target.subTitleTv = null;
    target.enterPhoneTv = null;
    target.leftTimeTv = null;
  }
}
