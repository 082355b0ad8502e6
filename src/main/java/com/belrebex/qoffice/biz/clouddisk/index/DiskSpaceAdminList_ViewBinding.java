/*
 * Binds the RecyclerView with id user_list onto DiskSpaceAdminList.userList, and unbind clears
 * that field.
 */
package com.belrebex.qoffice.biz.clouddisk.index;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belrebex.hbcy.R;

public class DiskSpaceAdminList_ViewBinding implements Unbinder {
    private DiskSpaceAdminList target;

    public DiskSpaceAdminList_ViewBinding(DiskSpaceAdminList target, View source) {
        this.target = target;

        // Throws if user_list is missing or is not a RecyclerView.
        target.userList = Utils.findRequiredViewAsType(source, R.id.user_list, "field 'userList'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        DiskSpaceAdminList target = this.target;
        // A second unbind call fails here because target was cleared by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.userList = null;
    }
}
