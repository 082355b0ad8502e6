/*
 * Looks up the five views MobileViewHolder needs from the item view, throwing if any is missing or
 * of the wrong type. unbind nulls them all, and a second unbind throws IllegalStateException.
 */
package com.belrebex.qoffice.biz.enterpriseserve.adapter.viewholder;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belrebex.base.core.widget.GeekTextView;
import com.belrebex.hbcy.R;

public class MobileViewHolder_ViewBinding implements Unbinder {
  private MobileViewHolder target;

  public MobileViewHolder_ViewBinding(MobileViewHolder target, View source) {
    this.target = target;

    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_page, "field 'viewPager'", ViewPager.class);
    // content_layout comes from a different R class than the other ids, so that id must still
    // resolve inside this holder's layout.
    target.layout = Utils.findRequiredViewAsType(source, com.belrebex.didi.R.id.content_layout, "field 'layout'", LinearLayout.class);
    target.callTv = Utils.findRequiredViewAsType(source, R.id.call_tv, "field 'callTv'", GeekTextView.class);
    target.flowTv = Utils.findRequiredViewAsType(source, R.id.flow_tv, "field 'flowTv'", GeekTextView.class);
    target.billTv = Utils.findRequiredViewAsType(source, R.id.bill_tv, "field 'billTv'", GeekTextView.class);
  }

  @Override
  public void unbind() {
    MobileViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so this binding no longer references the holder, and a repeated call hits the
    // check above.
    this.target = null;

    target.viewPager = null;
    target.layout = null;
    target.callTv = null;
    target.flowTv = null;
    target.billTv = null;
  }
}
