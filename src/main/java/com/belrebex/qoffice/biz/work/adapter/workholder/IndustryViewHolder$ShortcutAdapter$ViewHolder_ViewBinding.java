/*
 * Wires the four views of a shortcut tile to the tile holder's fields: icon, red-dot image,
 * new-badge text and name. unbind nulls them again. Each lookup throws, naming the field, if the
 * id is missing from the tile or the view has another type. unbind may run only once; the second
 * call sees a null target and throws.
 */
package com.belrebex.qoffice.biz.work.adapter.workholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.belrebex.base.R;

public class IndustryViewHolder$ShortcutAdapter$ViewHolder_ViewBinding implements Unbinder {
  private IndustryViewHolder.ShortcutAdapter.ViewHolder target;

  public IndustryViewHolder$ShortcutAdapter$ViewHolder_ViewBinding(
      IndustryViewHolder.ShortcutAdapter.ViewHolder target, View source) {
    this.target = target;

    target.mIcon = Utils.findRequiredViewAsType(source, R.id.icon, "field 'mIcon'", SimpleDraweeView.class);
    target.mAppDot = Utils.findRequiredViewAsType(source, com.belrebex.hbcy.R.id.app_dot, "field 'mAppDot'", ImageView.class);
    target.mAppDotNew = Utils.findRequiredViewAsType(source, com.belrebex.hbcy.R.id.app_dot_new, "field 'mAppDotNew'", TextView.class);
    target.mTxtName = Utils.findRequiredViewAsType(source, com.belrebex.hbcy.R.id.txt_name, "field 'mTxtName'", TextView.class);
  }

  @Override
  public void unbind() {
    IndustryViewHolder.ShortcutAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIcon = null;
    target.mAppDot = null;
    target.mAppDotNew = null;
    target.mTxtName = null;
  }
}
