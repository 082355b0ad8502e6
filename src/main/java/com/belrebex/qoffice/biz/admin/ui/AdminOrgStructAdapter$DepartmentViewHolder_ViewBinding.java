/*
 * Binds a department row's views into a DepartmentViewHolder and clears them again on unbind. The
 * constructor looks up the name and user-count text views, the divider line and the clickable root
 * by id in the inflated row. Each lookup is required, so a layout missing any of these ids fails
 * when the holder is built rather than when it is bound. The ids come from several modules' R
 * classes and must match the ids the row layout actually uses.
 */
package com.belrebex.qoffice.biz.admin.ui;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belrebex.base.R;

public class AdminOrgStructAdapter$DepartmentViewHolder_ViewBinding implements Unbinder {
  private AdminOrgStructAdapter.DepartmentViewHolder target;

  public AdminOrgStructAdapter$DepartmentViewHolder_ViewBinding(AdminOrgStructAdapter.DepartmentViewHolder target,
      View source) {
    this.target = target;

    target.name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'name'", TextView.class);
    target.count = Utils.findRequiredViewAsType(source, R.id.tv_user_count, "field 'count'", TextView.class);
    target.line = Utils.findRequiredView(source, com.belrebex.didi.R.id.line, "field 'line'");
    target.rootItem = Utils.findRequiredView(source, com.belrebex.hbcy.R.id.root_item, "field 'rootItem'");
  }

  @Override
  public void unbind() {
    AdminOrgStructAdapter.DepartmentViewHolder target = this.target;
    // Unbinding can happen once only: the first call nulls target, so any later call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.name = null;
    target.count = null;
    target.line = null;
    target.rootItem = null;
  }
}
