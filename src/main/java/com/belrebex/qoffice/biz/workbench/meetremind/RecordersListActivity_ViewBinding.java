/*
 * Assigns RecordersListActivity's recycler view and title fields from the layout by id; unbind
 * clears both and throws if called a second time.
 */
package com.belrebex.qoffice.biz.workbench.meetremind;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belrebex.hbcy.R;

public class RecordersListActivity_ViewBinding implements Unbinder {
  private RecordersListActivity target;

  public RecordersListActivity_ViewBinding(RecordersListActivity target, View source) {
    this.target = target;

    // The title id comes from a different R class than the recycler view id, matching the
    // annotation on the activity's field.
    target.recycleView = Utils.findRequiredViewAsType(source, R.id.recycle_view, "field 'recycleView'", RecyclerView.class);
    target.titleTv = Utils.findRequiredViewAsType(source, com.belrebex.didi.R.id.title, "field 'titleTv'", TextView.class);
  }

  @Override
  public void unbind() {
    RecordersListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recycleView = null;
    target.titleTv = null;
  }
}
