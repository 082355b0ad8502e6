/*
 * Wires the three views of a grid tile to the fields of the tile holder and clears them again in
 * unbind. The constructor looks up each view by id in the inflated tile and casts it to the
 * field's type. unbind may run only once: a second call finds target already null and throws.
 */
package com.belrebex.qoffice.biz.work.adapter.workholder;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.belrebex.base.R;

public class GridAppHolder$GridAppAdapter$ViewHolder_ViewBinding implements Unbinder {
  private GridAppHolder.GridAppAdapter.ViewHolder target;

  public GridAppHolder$GridAppAdapter$ViewHolder_ViewBinding(GridAppHolder.GridAppAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is missing from the tile or the view has another type, and the
    // error message names the field.
    target.mIcon = Utils.findRequiredViewAsType(source, R.id.icon, "field 'mIcon'", SimpleDraweeView.class);
    target.mTvName = Utils.findRequiredViewAsType(source, com.belrebex.hbcy.R.id.txt_name, "field 'mTvName'", TextView.class);
    target.mLlContainer = Utils.findRequiredViewAsType(source, com.belrebex.didi.R.id.ll_container, "field 'mLlContainer'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    GridAppHolder.GridAppAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields makes any repeat call fail at the null check.
    this.target = null;

    target.mIcon = null;
    target.mTvName = null;
    target.mLlContainer = null;
  }
}
