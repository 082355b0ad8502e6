/*
 * Stores the required tool_group_view of the item layout in toolGroupView on a
 * MoreToolsAdapter.DataHolder. unbind releases that view and the target, and the null check on
 * target makes any later unbind throw.
 */
package com.belrebex.qoffice.biz.work.adapter;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belrebex.hbcy.R;
import com.belrebex.qoffice.biz.work.ui.ToolGroupView;

public class MoreToolsAdapter$DataHolder_ViewBinding implements Unbinder {
  private MoreToolsAdapter.DataHolder target;

  public MoreToolsAdapter$DataHolder_ViewBinding(MoreToolsAdapter.DataHolder target, View source) {
    this.target = target;

    target.toolGroupView = Utils.findRequiredViewAsType(source, R.id.tool_group_view, "field 'toolGroupView'", ToolGroupView.class);
  }

  @Override
  public void unbind() {
    MoreToolsAdapter.DataHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolGroupView = null;
  }
}
