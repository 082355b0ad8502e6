/*
 * Butter Knife view binding for RemindHistoryListActivity. The constructor looks up the recycler
 * view in the source view and assigns it to the activity's field. unbind clears that field and the
 * binding's link to the activity.
 */
package com.belrebex.qoffice.biz.workbench.newremind;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belrebex.base.R;

public class RemindHistoryListActivity_ViewBinding implements Unbinder {
  private RemindHistoryListActivity target;

  public RemindHistoryListActivity_ViewBinding(RemindHistoryListActivity target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    RemindHistoryListActivity target = this.target;
    // The target is set to null right after this check, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}
