/*
 * Fills mTvName on a HeaderHolder from the tv_name view of the header layout when the holder is
 * built. unbind clears that field and the target, so only the first call succeeds and any repeat
 * throws.
 */
package com.belrebex.qoffice.biz.work.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belrebex.base.R;

public class ManagerWorkAdapter$HeaderHolder_ViewBinding implements Unbinder {
  private ManagerWorkAdapter.HeaderHolder target;

  public ManagerWorkAdapter$HeaderHolder_ViewBinding(ManagerWorkAdapter.HeaderHolder target,
      View source) {
    this.target = target;

    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
  }

  @Override
  public void unbind() {
    ManagerWorkAdapter.HeaderHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvName = null;
  }
}
