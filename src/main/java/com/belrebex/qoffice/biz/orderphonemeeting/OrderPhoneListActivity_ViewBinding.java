/*
 * Binds and releases the views of OrderPhoneListActivity by assigning its package-visible fields
 * from the inflated source view. The constructor looks up each of the nine ids and fails if one is
 * missing or of another type. unbind clears the same fields and may be called only once.
 */
package com.belrebex.qoffice.biz.orderphonemeeting;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belrebex.base.core.widget.CustomizedButton;
import com.belrebex.base.core.widget.fonticon.FontIcon;
import com.belrebex.businesscall.R;

public class OrderPhoneListActivity_ViewBinding implements Unbinder {
  private OrderPhoneListActivity target;

  /**
   * Each description string names the field and appears only in the failure message when a lookup
   * fails.
   */
  public OrderPhoneListActivity_ViewBinding(OrderPhoneListActivity target, View source) {
    this.target = target;

    target.backFi = Utils.findRequiredViewAsType(source, R.id.back, "field 'backFi'", FontIcon.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title, "field 'titleTv'", TextView.class);
    target.rightTv = Utils.findRequiredViewAsType(source, R.id.right_tv, "field 'rightTv'", TextView.class);
    target.moreFi = Utils.findRequiredViewAsType(source, R.id.help_iv, "field 'moreFi'", FontIcon.class);
    target.leftTimeTv = Utils.findRequiredViewAsType(source, R.id.left_time_tv, "field 'leftTimeTv'", TextView.class);
    target.leftTimeLayout = Utils.findRequiredViewAsType(source, R.id.left_time_layout, "field 'leftTimeLayout'", LinearLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.startPhoneTv = Utils.findRequiredViewAsType(source, R.id.start_phone_tv, "field 'startPhoneTv'", CustomizedButton.class);
    target.orderPhoneTv = Utils.findRequiredViewAsType(source, R.id.order_phone_tv, "field 'orderPhoneTv'", CustomizedButton.class);
  }

  @Override
  public void unbind() {
    OrderPhoneListActivity target = this.target;
    // A second unbind finds target already null and throws, so onDestroy must unbind exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared before the fields, so this binder no longer holds the activity
    // after unbind returns.
    this.target = null;

    target.backFi = null;
    target.titleTv = null;
    target.rightTv = null;
    target.moreFi = null;
    target.leftTimeTv = null;
    target.leftTimeLayout = null;
    target.recyclerView = null;
    target.startPhoneTv = null;
    target.orderPhoneTv = null;
  }
}
