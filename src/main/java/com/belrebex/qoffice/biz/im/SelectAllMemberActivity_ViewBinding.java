/*
 * Binds the activity's recyclerList to the list view found in the source layout and nulls that
 * field on unbind; unbind works only once, because it clears its stored target first and throws
 * IllegalStateException on a second call.
 */
package com.belrebex.qoffice.biz.im;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belrebex.base.R;

public class SelectAllMemberActivity_ViewBinding implements Unbinder {
  private SelectAllMemberActivity target;

  public SelectAllMemberActivity_ViewBinding(SelectAllMemberActivity target, View source) {
    this.target = target;

    target.recyclerList = Utils.findRequiredViewAsType(source, R.id.list, "field 'recyclerList'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    SelectAllMemberActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerList = null;
  }
}
