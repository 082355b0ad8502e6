/*
 * Binds WorkbenchSettingActivity's views by looking up the calendar switch into its field. It also
 * wires the clear row to clear() through a debouncing click listener. unbind reverses this and may
 * be called only once.
 */
package com.belrebex.qoffice.biz.workbench;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belrebex.component.widget.switchbutton.SwitchButton;
import com.belrebex.hbcy.R;

public class WorkbenchSettingActivity_ViewBinding implements Unbinder {
  private WorkbenchSettingActivity target;

  private View clearView;

  public WorkbenchSettingActivity_ViewBinding(final WorkbenchSettingActivity target, View source) {
    this.target = target;

    View view;
    target.systemCalendarSbtn = Utils.findRequiredViewAsType(source, R.id.system_calendar_sbtn, "field 'systemCalendarSbtn'", SwitchButton.class);
    view = Utils.findRequiredView(source, R.id.rl_clear, "method 'clear'");
    clearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clear();
      }
    });
  }

  @Override
  public void unbind() {
    WorkbenchSettingActivity target = this.target;
    // A second unbind throws, because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.systemCalendarSbtn = null;

    // Removing the listener drops the reference to target held by the anonymous click listener, so
    // the row no longer calls into the activity.
    clearView.setOnClickListener(null);
    clearView = null;
  }
}
