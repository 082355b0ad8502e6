/*
 * Fills the five view fields of an AddToolAdapter.NormalViewHolder from one inflated item view,
 * and empties them again on unbind.
 */
package com.belrebex.qoffice.biz.work.adapter;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.belrebex.base.R;
import com.belrebex.base.core.widget.fonticon.FontIconWidget;

public class AddToolAdapter$NormalViewHolder_ViewBinding implements Unbinder {
  private AddToolAdapter.NormalViewHolder target;

  public AddToolAdapter$NormalViewHolder_ViewBinding(AddToolAdapter.NormalViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if source lacks the id or the view is not of the requested type, so the
    // item layout must contain all five views.
    target.bgLayout = Utils.findRequiredViewAsType(source, R.id.bg_layout, "field 'bgLayout'", RelativeLayout.class);
    target.iconView = Utils.findRequiredViewAsType(source, com.belrebex.didi.R.id.icon_view, "field 'iconView'", SimpleDraweeView.class);
    target.nameTv = Utils.findRequiredViewAsType(source, com.belrebex.didi.R.id.name_tv, "field 'nameTv'", TextView.class);
    target.statusFi = Utils.findRequiredViewAsType(source, com.belrebex.hbcy.R.id.status_fi, "field 'statusFi'", FontIconWidget.class);
    target.mRlStatus = Utils.findRequiredView(source, com.belrebex.hbcy.R.id.rl_status, "field 'mRlStatus'");
  }

  @Override
  public void unbind() {
    AddToolAdapter.NormalViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind call hit the check above and throw, so each
    // binding can be unbound only once.
    this.target = null;

    target.bgLayout = null;
    target.iconView = null;
    target.nameTv = null;
    target.statusFi = null;
    target.mRlStatus = null;
  }
}
