/*
 * Binds the department screen's views by id into its fields, and each lookup fails if the required
 * view is missing from the layout. It attaches debounced click listeners to the parent row and
 * save button, both forwarding to onViewClicked(View), and to the back view, which forwards to the
 * no-argument onViewClicked. unbind releases everything the constructor set.
 */
package com.belrebex.qoffice.biz.admin.ui;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belrebex.core.widget.ItemMenuView;
import com.belrebex.hbcy.R;

public class AddOrEditDeptmentActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind call is detected.
   */
  private AddOrEditDeptmentActivity target;

  /**
   * Views whose listeners were installed here are kept so unbind can detach them.
   */
  private View parentDeptItemView;

  private View saveBtnView;

  private View backView;

  public AddOrEditDeptmentActivity_ViewBinding(final AddOrEditDeptmentActivity target,
      View source) {
    this.target = target;

    View view;
    target.deptNameItem = Utils.findRequiredViewAsType(source, R.id.dept_name_item, "field 'deptNameItem'", ItemMenuView.class);
    target.deptPrincipalItem = Utils.findRequiredViewAsType(source, R.id.dept_principal_item, "field 'deptPrincipalItem'", ItemMenuView.class);
    target.deptSortItem = Utils.findRequiredViewAsType(source, R.id.dept_sort_item, "field 'deptSortItem'", ItemMenuView.class);
    view = Utils.findRequiredView(source, R.id.parent_dept_item, "field 'parentDeptItem' and method 'onViewClicked'");
    target.parentDeptItem = Utils.castView(view, R.id.parent_dept_item, "field 'parentDeptItem'", ItemMenuView.class);
    parentDeptItemView = view;
    // The activity later replaces this listener in edit mode, because a view holds only one click
    // listener.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.createGroupItem = Utils.findRequiredViewAsType(source, R.id.create_group_item, "field 'createGroupItem'", ItemMenuView.class);
    view = Utils.findRequiredView(source, R.id.save_btn, "field 'saveBtn' and method 'onViewClicked'");
    target.saveBtn = Utils.castView(view, R.id.save_btn, "field 'saveBtn'", Button.class);
    saveBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.groupTip = Utils.findRequiredViewAsType(source, R.id.group_tip, "field 'groupTip'", TextView.class);
    // The title and back ids come from a different resource class than the other views.
    target.title = Utils.findRequiredViewAsType(source, com.belrebex.didi.R.id.title, "field 'title'", TextView.class);
    view = Utils.findRequiredView(source, com.belrebex.didi.R.id.back, "method 'onViewClicked'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    AddOrEditDeptmentActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.deptNameItem = null;
    target.deptPrincipalItem = null;
    target.deptSortItem = null;
    target.parentDeptItem = null;
    target.createGroupItem = null;
    target.saveBtn = null;
    target.groupTip = null;
    target.title = null;

    parentDeptItemView.setOnClickListener(null);
    parentDeptItemView = null;
    saveBtnView.setOnClickListener(null);
    saveBtnView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
