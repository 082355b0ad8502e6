/*
 * Connects the activity's recyclerView and titleBar fields to views in the given layout, and
 * unbind clears them again.
 */
package com.belrebex.qoffice.biz.workbench.travel;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belrebex.base.R;
import com.belrebex.base.core.widget.TitleTopBar;

public class TravelHistoryListActivity_ViewBinding implements Unbinder {
  private TravelHistoryListActivity target;

  public TravelHistoryListActivity_ViewBinding(TravelHistoryListActivity target, View source) {
    this.target = target;

    // Throws if a view is missing or has another type, so a layout without these ids fails at bind
    // time instead of at first use.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.titleBar = Utils.findRequiredViewAsType(source, com.belrebex.hbcy.R.id.title_bar, "field 'titleBar'", TitleTopBar.class);
  }

  @Override
  public void unbind() {
    TravelHistoryListActivity target = this.target;
    // A second unbind is refused; target is nulled first so the fields are cleared only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.titleBar = null;
  }
}
