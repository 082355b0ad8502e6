/*
 * Assigns TabSettingActivity's recycleView field from the recycle_view id, and clears it again on
 * unbind.
 */
package com.belrebex.qoffice.biz.setting.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belrebex.hbcy.R;

public class TabSettingActivity_ViewBinding implements Unbinder {
  private TabSettingActivity target;

  public TabSettingActivity_ViewBinding(TabSettingActivity target, View source) {
    this.target = target;

    target.recycleView = Utils.findRequiredViewAsType(source, R.id.recycle_view, "field 'recycleView'", RecyclerView
            .class);
  }

  @Override
  public void unbind() {
    TabSettingActivity target = this.target;
    // A second unbind throws, because the first one sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recycleView = null;
  }
}
