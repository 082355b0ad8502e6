/*
 * Looks up the task row container and its label view in the item layout and assigns them to the
 * holder. Unbind nulls both fields.
 */
package com.belrebex.qoffice.biz.enterpriseserve.adapter.viewholder;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belrebex.hbcy.R;

public class TaskViewHolder_ViewBinding implements Unbinder {
    private TaskViewHolder target;

    public TaskViewHolder_ViewBinding(TaskViewHolder target, View source) {
        this.target = target;

        // A required lookup fails if the id is absent from the inflated layout, so the layout must
        // contain both linear_task and tv_task.
        target.linearTask = Utils.findRequiredView(source, R.id.linear_task, "field 'linearTask'");
        target.tvTask = Utils.findRequiredViewAsType(source, R.id.tv_task, "field 'tvTask'",
                TextView.class);
    }

    @Override
    public void unbind() {
        TaskViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.linearTask = null;
        target.tvTask = null;
    }
}
