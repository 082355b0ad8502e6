/*
 * Butter Knife binding for SceneSettingHolder: the constructor fills mLlSetting from ll_setting,
 * which must exist and be a LinearLayout. unbind sets it to null and throws if the binding was
 * already cleared.
 */
package com.belrebex.qoffice.biz.work.adapter.workholder;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belrebex.hbcy.R;

public class SceneSettingHolder_ViewBinding implements Unbinder {
  private SceneSettingHolder target;

  public SceneSettingHolder_ViewBinding(SceneSettingHolder target, View source) {
    this.target = target;

    target.mLlSetting = Utils.findRequiredViewAsType(source, R.id.ll_setting, "field 'mLlSetting'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    SceneSettingHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLlSetting = null;
  }
}
