/*
 * Butter Knife binding for SceneGroupHolder: the constructor fills mRvList from the item view and
 * fails at bind time if rv_list is missing or is not a RecyclerView. unbind clears the field and
 * throws on a second call.
 */
package com.belrebex.qoffice.biz.work.adapter.workholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belrebex.hbcy.R;

public class SceneGroupHolder_ViewBinding implements Unbinder {
  private SceneGroupHolder target;

  public SceneGroupHolder_ViewBinding(SceneGroupHolder target, View source) {
    this.target = target;

    target.mRvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'mRvList'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    SceneGroupHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRvList = null;
  }
}
