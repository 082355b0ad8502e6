/*
 * Fills the four view fields of ManagerWorkActivity from the inflated layout, each found as a
 * required view and cast to its declared type. No listeners are attached here, because the
 * activity sets its own in onCreate. unbind clears the fields once and throws on any further call.
 * The ids come from three R classes, so the layout must provide all four.
 */
package com.belrebex.qoffice.biz.work;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belrebex.base.core.widget.fonticon.FontIcon;
import com.belrebex.didi.R;

public class ManagerWorkActivity_ViewBinding implements Unbinder {
    private ManagerWorkActivity target;

    public ManagerWorkActivity_ViewBinding(ManagerWorkActivity target, View source) {
        this.target = target;
        target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", FontIcon.class);
        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
        target.rightTv = Utils.findRequiredViewAsType(source, com.belrebex.hbcy.R.id.right_tv, "field 'rightTv'", TextView.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, com.belrebex.base.R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        ManagerWorkActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            // Nulling target first is what makes a repeated unbind throw.
            this.target = null;
            target.back = null;
            target.title = null;
            target.rightTv = null;
            target.recyclerView = null;
        }
    }
}
