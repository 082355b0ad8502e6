/*
 * Assigns SelectDialog's eight bound view fields from the inflated tree and clears them on unbind.
 * It attaches no click listeners, because SelectDialog registers itself as the listener in
 * onCreate. The binding holds nothing but the target reference.
 */
package com.belrebex.core.widget.dialog;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belrebex.base.R;

public class SelectDialog_ViewBinding implements Unbinder {
    private SelectDialog target;

    public SelectDialog_ViewBinding(SelectDialog target, View source) {
        this.target = target;

        // Each required lookup throws if its id is missing. The selector layout must therefore
        // contain all eight ids, even the views a given mode hides.
        target.bg1View = Utils.findRequiredView(source, R.id.bg_1_view, "field 'bg1View'");
        target.bg2View = Utils.findRequiredView(source, R.id.bg_2_view, "field 'bg2View'");
        target.cancelTv = Utils.findRequiredViewAsType(source, com.belrebex.didi.R.id.cancel_tv, "field 'cancelTv'", TextView.class);
        target.titleTv = Utils.findRequiredViewAsType(source, com.belrebex.didi.R.id.title_tv, "field 'titleTv'", TextView.class);
        target.confirmTv = Utils.findRequiredViewAsType(source, com.belrebex.didi.R.id.confirm_tv, "field 'confirmTv'", TextView.class);
        target.headerLayout = Utils.findRequiredViewAsType(source, R.id.header_layout, "field 'headerLayout'", RelativeLayout.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
        // containerLayout is bound here, though the dialog's shown methods never read it.
        target.containerLayout = Utils.findRequiredViewAsType(source, com.belrebex.didi.R.id.container_layout, "field 'containerLayout'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        SelectDialog target = this.target;
        // A second unbind throws because target is cleared first. Only the fields are nulled,
        // since no listeners were set here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.bg1View = null;
        target.bg2View = null;
        target.cancelTv = null;
        target.titleTv = null;
        target.confirmTv = null;
        target.headerLayout = null;
        target.recyclerView = null;
        target.containerLayout = null;
    }
}
