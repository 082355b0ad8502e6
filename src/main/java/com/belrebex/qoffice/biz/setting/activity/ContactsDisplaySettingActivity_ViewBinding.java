/*
 * Binds ContactsDisplaySettingActivity's two check-mark TextViews and connects its department and
 * employee rows to departmentAdvance and employeeAdvance through debounced listeners. unbind
 * clears the activity's fields and both listeners, and calling it a second time throws
 * IllegalStateException.
 */
package com.belrebex.qoffice.biz.setting.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belrebex.hbcy.R;

public class ContactsDisplaySettingActivity_ViewBinding implements Unbinder {
  private ContactsDisplaySettingActivity target;

  /**
   * The row views are held here so that unbind can detach their listeners.
   */
  private View departmentView;

  private View employeeView;

  public ContactsDisplaySettingActivity_ViewBinding(final ContactsDisplaySettingActivity target,
      View source) {
    this.target = target;

    View view;
    // These are required lookups: a missing id or a view that is not a TextView throws, with the
    // field named in the message.
    target.btnDepartmentAdvance = Utils.findRequiredViewAsType(source, R.id.btn_check_department, "field 'btnDepartmentAdvance'", TextView.class);
    target.btnEmployeeAdvance = Utils.findRequiredViewAsType(source, R.id.btn_check_employee, "field 'btnEmployeeAdvance'", TextView.class);
    view = Utils.findRequiredView(source, R.id.setting_contacts_display_department, "method 'departmentAdvance'");
    departmentView = view;
    // Because the listener is debounced, a rapid second tap is dropped instead of switching modes
    // and logging the analytics event again.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.departmentAdvance();
      }
    });
    view = Utils.findRequiredView(source, R.id.setting_contacts_display_employee, "method 'employeeAdvance'");
    employeeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.employeeAdvance();
      }
    });
  }

  @Override
  public void unbind() {
    ContactsDisplaySettingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnDepartmentAdvance = null;
    target.btnEmployeeAdvance = null;

    // Detaching the listeners releases the anonymous classes that capture the activity.
    departmentView.setOnClickListener(null);
    departmentView = null;
    employeeView.setOnClickListener(null);
    employeeView = null;
  }
}
