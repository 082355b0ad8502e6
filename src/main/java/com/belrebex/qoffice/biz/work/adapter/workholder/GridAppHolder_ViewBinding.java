/*
 * Wires the row holder's nested RecyclerView field to the view with id rv_apps, and nulls it again
 * in unbind. The lookup throws, naming the field, if the view is missing or is not a RecyclerView.
 * A second unbind throws because target is already cleared.
 */
package com.belrebex.qoffice.biz.work.adapter.workholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belrebex.hbcy.R;

public class GridAppHolder_ViewBinding implements Unbinder {
  private GridAppHolder target;

  public GridAppHolder_ViewBinding(GridAppHolder target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_apps, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    GridAppHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
  }
}
