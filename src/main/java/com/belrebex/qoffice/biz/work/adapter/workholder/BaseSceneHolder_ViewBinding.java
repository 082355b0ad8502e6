/*
 * Looks up BaseSceneHolder's icon, name, container and dot views by id in the source view, and
 * sets those four fields back to null on unbind. A second unbind throws because the first one
 * clears target.
 */
package com.belrebex.qoffice.biz.work.adapter.workholder;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.belrebex.hbcy.R;

public class BaseSceneHolder_ViewBinding implements Unbinder {
  private BaseSceneHolder target;

  public BaseSceneHolder_ViewBinding(BaseSceneHolder target, View source) {
    this.target = target;

    target.mSdvScene = Utils.findRequiredViewAsType(source, R.id.sdv_scene, "field 'mSdvScene'", SimpleDraweeView.class);
    target.mTvSceneName = Utils.findRequiredViewAsType(source, R.id.tv_scene_name, "field 'mTvSceneName'", TextView.class);
    target.mRlSceneContainer = Utils.findRequiredViewAsType(source, R.id.rl_scene_container, "field 'mRlSceneContainer'", RelativeLayout.class);
    // The dot field is a plain View, so it uses the untyped lookup, which checks only that the id
    // exists.
    target.mAppDot = Utils.findRequiredView(source, R.id.app_dot, "field 'mAppDot'");
  }

  @Override
  public void unbind() {
    BaseSceneHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSdvScene = null;
    target.mTvSceneName = null;
    target.mRlSceneContainer = null;
    target.mAppDot = null;
  }
}
