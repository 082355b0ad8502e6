/*
 * Binds the option_fi FontIcon and the name_tv TextView of an AddViewHolder's item view into its
 * fields. On unbind it drops its own holder reference and then nulls those two fields, so a second
 * unbind throws.
 */
package com.belrebex.qoffice.biz.orderphonemeeting.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belrebex.base.core.widget.fonticon.FontIcon;
import com.belrebex.businesscall.R;

public class OrderPhoneMemberAdapter$AddViewHolder_ViewBinding implements Unbinder {
  private OrderPhoneMemberAdapter.AddViewHolder target;

  public OrderPhoneMemberAdapter$AddViewHolder_ViewBinding(OrderPhoneMemberAdapter.AddViewHolder target,
      View source) {
    this.target = target;

    // The view at option_fi must really be a FontIcon, or this lookup throws instead of returning.
    target.optionFi = Utils.findRequiredViewAsType(source, R.id.option_fi, "field 'optionFi'", FontIcon.class);
    target.nameTv = Utils.findRequiredViewAsType(source, R.id.name_tv, "field 'nameTv'", TextView.class);
  }

  @Override
  public void unbind() {
    OrderPhoneMemberAdapter.AddViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.optionFi = null;
    target.nameTv = null;
  }
}
