/*
 * Binds the six views of one schedule entry row to the fields of a ScheduleAdapter.ItemHolder by
 * looking each up by id in the source view, and clears them again on unbind. The constructor fills
 * every field at once, and unbind may run only once per binding.
 */
package com.belrebex.qoffice.biz.workbench.main.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belrebex.hbcy.R;

public class ScheduleAdapter$ItemHolder_ViewBinding implements Unbinder {
  private ScheduleAdapter.ItemHolder target;

  public ScheduleAdapter$ItemHolder_ViewBinding(ScheduleAdapter.ItemHolder target, View source) {
    this.target = target;

    target.viewMark = Utils.findRequiredView(source, R.id.view_mark, "field 'viewMark'");
    target.txtTime = Utils.findRequiredViewAsType(source, R.id.txt_time, "field 'txtTime'", TextView.class);
    target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'txtTitle'", TextView.class);
    target.txtConflictMark = Utils.findRequiredViewAsType(source, R.id.txt_conflict_mark, "field 'txtConflictMark'", TextView.class);
    target.txtDes = Utils.findRequiredViewAsType(source, R.id.txt_des, "field 'txtDes'", TextView.class);
    // The divider id comes from the base module's R class rather than the app's, so that layout
    // must define it under that id.
    target.viewDivider = Utils.findRequiredView(source, com.belrebex.base.R.id.view_divider, "field 'viewDivider'");
  }

  @Override
  public void unbind() {
    ScheduleAdapter.ItemHolder target = this.target;
    // Nulling this.target before the fields makes a second unbind fail fast with
    // IllegalStateException instead of clearing the views twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewMark = null;
    target.txtTime = null;
    target.txtTitle = null;
    target.txtConflictMark = null;
    target.txtDes = null;
    target.viewDivider = null;
  }
}
