/*
 * Fills the five view fields of a WorkSceneAdapter.SceneHolder from its item view: background
 * image, name text, select icon, root layout and drag icon. It sets them back to null on unbind.
 * The binding keeps the holder only until unbind, which may run once.
 */
package com.belrebex.qoffice.biz.work.adapter;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.belrebex.base.core.widget.fonticon.FontIcon;
import com.belrebex.hbcy.R;

public class WorkSceneAdapter$SceneHolder_ViewBinding implements Unbinder {
  private WorkSceneAdapter.SceneHolder target;

  public WorkSceneAdapter$SceneHolder_ViewBinding(WorkSceneAdapter.SceneHolder target,
      View source) {
    this.target = target;

    // Ids are read from both the app and base R classes. Each lookup throws if the view is missing
    // from source or has another type.
    target.mSdvBg = Utils.findRequiredViewAsType(source, R.id.sdv_bg, "field 'mSdvBg'", SimpleDraweeView.class);
    target.mTvName = Utils.findRequiredViewAsType(source, com.belrebex.base.R.id.tv_name, "field 'mTvName'", TextView.class);
    target.mFiSelect = Utils.findRequiredViewAsType(source, R.id.fi_select, "field 'mFiSelect'", FontIcon.class);
    target.mRlRoot = Utils.findRequiredViewAsType(source, com.belrebex.base.R.id.rl_root, "field 'mRlRoot'", RelativeLayout.class);
    target.mFiDrag = Utils.findRequiredViewAsType(source, R.id.fi_drag, "field 'mFiDrag'", FontIcon.class);
  }

  @Override
  public void unbind() {
    WorkSceneAdapter.SceneHolder target = this.target;
    // A second unbind throws because target was cleared the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSdvBg = null;
    target.mTvName = null;
    target.mFiSelect = null;
    target.mRlRoot = null;
    target.mFiDrag = null;
  }
}
