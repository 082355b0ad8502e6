/*
 * Sets the single toolGroupView field of an AllToolGroupAdapter.ViewHolder from a row view,
 * failing if that view is missing or of another type, and clears it on unbind.
 */
package com.belrebex.qoffice.biz.work.adapter;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belrebex.hbcy.R;
import com.belrebex.qoffice.biz.work.ui.ToolGroupView;

public class AllToolGroupAdapter$ViewHolder_ViewBinding implements Unbinder {
  private AllToolGroupAdapter.ViewHolder target;

  public AllToolGroupAdapter$ViewHolder_ViewBinding(AllToolGroupAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.toolGroupView = Utils.findRequiredViewAsType(source, R.id.tool_group_view, "field 'toolGroupView'", ToolGroupView.class);
  }

  @Override
  public void unbind() {
    AllToolGroupAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // With target nulled first, a second unbind throws at the check above.
    this.target = null;

    target.toolGroupView = null;
  }
}
