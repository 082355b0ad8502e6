/*
 * Binds SelectInvoiceActivity's RecyclerView from the layout into mRecyclerView. unbind clears it
 * once and throws IllegalStateException on a repeat call.
 */
package com.belrebex.qoffice.biz.invoice;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belrebex.hbcy.R;

public class SelectInvoiceActivity_ViewBinding implements Unbinder {
    private SelectInvoiceActivity target;

    public SelectInvoiceActivity_ViewBinding(SelectInvoiceActivity target, View source) {
        this.target = target;

        // The lookup fails at bind time if the layout has no rv_list view or that view is not a
        // RecyclerView.
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'mRecyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        SelectInvoiceActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecyclerView = null;
    }
}
