/*
 * Butter Knife binding for a shortcut cell in the strip: the constructor fills the holder's icon
 * and name fields from the item view, and unbind sets them back to null so the views are not held
 * after release.
 */
package com.belrebex.qoffice.biz.work.adapter.workholder;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.belrebex.hbcy.R;

public class SceneGroupHolder$GroupAdapter$ViewHolder_ViewBinding implements Unbinder {
  private SceneGroupHolder.GroupAdapter.ViewHolder target;

  public SceneGroupHolder$GroupAdapter$ViewHolder_ViewBinding(
      SceneGroupHolder.GroupAdapter.ViewHolder target, View source) {
    this.target = target;

    target.mSdvIcon = Utils.findRequiredViewAsType(source, R.id.sdv_icon, "field 'mSdvIcon'", SimpleDraweeView.class);
    // The name view's id comes from the base module's R class, not the app's.
    target.mTvName = Utils.findRequiredViewAsType(source, com.belrebex.base.R.id.tv_name, "field 'mTvName'", TextView.class);
  }

  @Override
  public void unbind() {
    SceneGroupHolder.GroupAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSdvIcon = null;
    target.mTvName = null;
  }
}
