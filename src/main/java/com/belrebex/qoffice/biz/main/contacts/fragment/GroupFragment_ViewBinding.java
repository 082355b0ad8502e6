/*
 * Binds and releases GroupFragment's group RecyclerView. The constructor looks it up by id and
 * fails with the quoted field name if the view is absent or of another type. unbind clears the
 * field and throws if it is called a second time.
 */
package com.belrebex.qoffice.biz.main.contacts.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belrebex.hbcy.R;

public class GroupFragment_ViewBinding implements Unbinder {
    private GroupFragment target;

    public GroupFragment_ViewBinding(GroupFragment target, View source) {
        this.target = target;

        target.orgGroupList = Utils.findRequiredViewAsType(source, R.id.org_group_list, "field 'orgGroupList'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        GroupFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.orgGroupList = null;
    }
}
