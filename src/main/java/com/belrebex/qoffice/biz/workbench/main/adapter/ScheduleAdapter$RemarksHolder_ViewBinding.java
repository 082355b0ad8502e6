/*
 * Binds the remarks container and the add-remarks button of the footer row to a
 * ScheduleAdapter.RemarksHolder by id, and clears both on unbind. As with the other bindings, a
 * second unbind throws because target has already been set to null.
 */
package com.belrebex.qoffice.biz.workbench.main.adapter;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belrebex.hbcy.R;

public class ScheduleAdapter$RemarksHolder_ViewBinding implements Unbinder {
  private ScheduleAdapter.RemarksHolder target;

  public ScheduleAdapter$RemarksHolder_ViewBinding(ScheduleAdapter.RemarksHolder target,
      View source) {
    this.target = target;

    // Both views are looked up as LinearLayout; a view of another type under these ids fails the
    // required-view check.
    target.mLlRemarksContainer = Utils.findRequiredViewAsType(source, R.id.ll_remarks_container, "field 'mLlRemarksContainer'", LinearLayout.class);
    target.mLlAddRemarks = Utils.findRequiredViewAsType(source, R.id.ll_add_remarks, "field 'mLlAddRemarks'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    ScheduleAdapter.RemarksHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLlRemarksContainer = null;
    target.mLlAddRemarks = null;
  }
}
