/*
 * Assigns MobileZoneViewHolder's four view fields from the item view, failing with an exception
 * that names the field if a view is absent or mistyped. On unbind it nulls the fields and drops
 * the holder; calling unbind twice throws IllegalStateException.
 */
package com.belrebex.qoffice.biz.enterpriseserve.adapter.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belrebex.base.core.widget.GeekTextView;
import com.belrebex.hbcy.R;

public class MobileZoneViewHolder_ViewBinding implements Unbinder {
  private MobileZoneViewHolder target;

  public MobileZoneViewHolder_ViewBinding(MobileZoneViewHolder target, View source) {
    this.target = target;

    target.appList = Utils.findRequiredViewAsType(source, R.id.app_list, "field 'appList'", RecyclerView.class);
    target.callTv = Utils.findRequiredViewAsType(source, R.id.call_tv, "field 'callTv'", GeekTextView.class);
    target.flowTv = Utils.findRequiredViewAsType(source, R.id.flow_tv, "field 'flowTv'", GeekTextView.class);
    target.billTv = Utils.findRequiredViewAsType(source, R.id.bill_tv, "field 'billTv'", GeekTextView.class);
  }

  @Override
  public void unbind() {
    MobileZoneViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, which makes any later unbind call hit the check above.
    this.target = null;

    target.appList = null;
    target.callTv = null;
    target.flowTv = null;
    target.billTv = null;
  }
}
