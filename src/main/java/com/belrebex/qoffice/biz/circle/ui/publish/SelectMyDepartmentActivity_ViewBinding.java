/*
 * Connects a SelectMyDepartmentActivity to its layout. The constructor looks up the back icon, the
 * title text and the list inside the given root view and stores them in the activity's fields;
 * unbind clears those fields again.
 */
package com.belrebex.qoffice.biz.circle.ui.publish;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belrebex.base.core.widget.fonticon.FontIcon;
import com.belrebex.didi.R;

public class SelectMyDepartmentActivity_ViewBinding implements Unbinder {
    private SelectMyDepartmentActivity target;

    public SelectMyDepartmentActivity_ViewBinding(SelectMyDepartmentActivity target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing from the layout or the view has another type, so
        // the layout must contain all three views.
        target.backFi = Utils.findRequiredViewAsType(source, R.id.back, "field 'backFi'", FontIcon.class);
        target.titleTv = Utils.findRequiredViewAsType(source, R.id.title, "field 'titleTv'", TextView.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, com.belrebex.base.R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);

    }

    @Override
    public void unbind() {
        SelectMyDepartmentActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing target first makes a second unbind call fail on the check above instead of
        // running twice.
        this.target = null;

        target.backFi = null;
        target.titleTv = null;
        target.recyclerView = null;
    }
}
