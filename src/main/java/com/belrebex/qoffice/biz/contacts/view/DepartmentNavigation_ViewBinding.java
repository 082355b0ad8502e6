/*
 * Finds the departmentList RecyclerView in the source view when the binding is made and clears it
 * on unbind; a second unbind throws IllegalStateException.
 */
package com.belrebex.qoffice.biz.contacts.view;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belrebex.hbcy.R;

public class DepartmentNavigation_ViewBinding implements Unbinder {
    private DepartmentNavigation target;

    public DepartmentNavigation_ViewBinding(DepartmentNavigation target, View source) {
        this.target = target;

        // Throws if the layout has no departmentList view or that view is not a RecyclerView.
        target.departmentList = Utils.findRequiredViewAsType(source, R.id.departmentList, "field 'departmentList'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        DepartmentNavigation target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.departmentList = null;
    }
}
