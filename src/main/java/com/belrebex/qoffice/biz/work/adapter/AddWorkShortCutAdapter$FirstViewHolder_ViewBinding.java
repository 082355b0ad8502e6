/*
 * Fills the five view fields of an AddWorkShortCutAdapter.FirstViewHolder from one inflated row,
 * and empties them on unbind.
 */
package com.belrebex.qoffice.biz.work.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.belrebex.didi.R;

public class AddWorkShortCutAdapter$FirstViewHolder_ViewBinding implements Unbinder {
  private AddWorkShortCutAdapter.FirstViewHolder target;

  public AddWorkShortCutAdapter$FirstViewHolder_ViewBinding(
      AddWorkShortCutAdapter.FirstViewHolder target, View source) {
    this.target = target;

    // Both row layouts used by the adapter must contain all five ids, as each lookup throws when a
    // view is missing or of the wrong type.
    target.iconView = Utils.findRequiredViewAsType(source, R.id.icon_view, "field 'iconView'", SimpleDraweeView.class);
    target.nameTv = Utils.findRequiredViewAsType(source, R.id.name_tv, "field 'nameTv'", TextView.class);
    target.mIvSelected = Utils.findRequiredViewAsType(source, com.belrebex.hbcy.R.id.iv_selected, "field 'mIvSelected'", ImageView.class);
    target.dividerView = Utils.findRequiredView(source, com.belrebex.hbcy.R.id.divider_view, "field 'dividerView'");
    target.mLlRoot = Utils.findRequiredView(source, com.belrebex.hbcy.R.id.ll_root, "field 'mLlRoot'");
  }

  @Override
  public void unbind() {
    AddWorkShortCutAdapter.FirstViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target before the fields means a repeated unbind fails at the check above instead of
    // running twice.
    this.target = null;

    target.iconView = null;
    target.nameTv = null;
    target.mIvSelected = null;
    target.dividerView = null;
    target.mLlRoot = null;
  }
}
