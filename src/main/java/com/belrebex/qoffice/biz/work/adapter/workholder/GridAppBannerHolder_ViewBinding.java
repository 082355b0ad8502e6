/*
 * Assigns the single banner view to GridAppBannerHolder and clears it on unbind; it implements
 * Unbinder directly because the holder extends RecyclerView.ViewHolder with no bound base class.
 */
package com.belrebex.qoffice.biz.work.adapter.workholder;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belrebex.base.R;
import com.belrebex.component.widget.rollviewpager.RollPagerView;

public class GridAppBannerHolder_ViewBinding implements Unbinder {
  private GridAppBannerHolder target;

  public GridAppBannerHolder_ViewBinding(GridAppBannerHolder target, View source) {
    this.target = target;

    target.bannerView = Utils.findRequiredViewAsType(source, R.id.banner_view, "field 'bannerView'", RollPagerView.class);
  }

  @Override
  public void unbind() {
    GridAppBannerHolder target = this.target;
    // A second unbind throws because target was nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bannerView = null;
  }
}
