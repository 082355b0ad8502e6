/*
 * Looks up AdvertiseViewHolder's banner by id and clears that reference on unbind. The lookup
 * throws if the view is absent or not a RollPagerView.
 */
package com.belrebex.qoffice.biz.enterpriseserve.adapter.viewholder;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belrebex.base.R;
import com.belrebex.component.widget.rollviewpager.RollPagerView;

public class AdvertiseViewHolder_ViewBinding implements Unbinder {
  private AdvertiseViewHolder target;

  public AdvertiseViewHolder_ViewBinding(AdvertiseViewHolder target, View source) {
    this.target = target;

    target.bannerView = Utils.findRequiredViewAsType(source, R.id.banner_view, "field 'bannerView'", RollPagerView.class);
  }

  @Override
  public void unbind() {
    AdvertiseViewHolder target = this.target;
    // A second unbind throws, because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bannerView = null;
  }
}
