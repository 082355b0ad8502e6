/*
 * Wires the required empty_view of a LoadMoreAdapter.EmptyHolder to its emptyView field and later
 * clears it. The constructor fails if that view is missing or is of another type.
 */
package com.belrebex.qoffice.biz.trail.adapter;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belrebex.base.R;
import com.belrebex.base.core.widget.emptyview.StandardEmptyView;

public class LoadMoreAdapter$EmptyHolder_ViewBinding implements Unbinder {
  private LoadMoreAdapter.EmptyHolder target;

  public LoadMoreAdapter$EmptyHolder_ViewBinding(LoadMoreAdapter.EmptyHolder target, View source) {
    this.target = target;

    target.emptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'emptyView'", StandardEmptyView.class);
  }

  @Override
  public void unbind() {
    LoadMoreAdapter.EmptyHolder target = this.target;
    // A second unbind call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.emptyView = null;
  }
}
