/*
 * Binds the fragment's single list field to recycler2_view in the inflated layout and nulls it on
 * unbind, throwing if unbind runs a second time.
 */
package com.belrebex.qoffice.biz.work.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belrebex.hbcy.R;

public class ShowToolFragment_ViewBinding implements Unbinder {
    private ShowToolFragment target;

    public ShowToolFragment_ViewBinding(ShowToolFragment target, View source) {
        this.target = target;

        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler2_view, "field 'recyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        ShowToolFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first makes any later unbind hit the check above.
        this.target = null;

        target.recyclerView = null;
    }
}
