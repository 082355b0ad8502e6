/*
 * Fills TaskListFragment's taskList and emptyview fields from the inflated view and sets them back
 * to null on unbind.
 */
package com.belrebex.qoffice.biz.task.tasklist.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belrebex.base.core.widget.emptyview.StandardEmptyView;
import com.belrebex.hbcy.R;

public class TaskListFragment_ViewBinding implements Unbinder {

    private TaskListFragment target;


    /**
     * Lookups happen at once, so each view must already be in the inflated layout; the two ids
     * come from different R classes.
     */
    public TaskListFragment_ViewBinding(TaskListFragment target, View source) {
        this.target = target;
        // ButterKnife's findRequiredViewAsType throws when the view is missing or has another
        // type.
        target.taskList = Utils.findRequiredViewAsType(source, R.id.task_list, "field 'taskList'", RecyclerView.class);
        target.emptyview = Utils.findRequiredViewAsType(source, com.belrebex.base.R.id.emptyview, "field 'emptyview'", StandardEmptyView.class);
    }

    @Override
    public void unbind() {
        TaskListFragment target = this.target;
        // The target is cleared on the first unbind, so a second call fails here; unbind once for
        // each bind.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.taskList = null;
        target.emptyview = null;
    }
}
