/*
 * Fills the fragment's three view fields from the inflated layout and nulls them again on unbind;
 * ButterKnife.bind creates it, and the fragment keeps it as its Unbinder.
 */
package com.belrebex.qoffice.biz.work.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belrebex.hbcy.R;
import com.belrebex.qoffice.widget.MaxHeightRecyclerView;

public class EditToolFragment_ViewBinding implements Unbinder {
    private EditToolFragment target;

    public EditToolFragment_ViewBinding(EditToolFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType fails if the id is missing or the view has another type; the
        // quoted text names the field in that error.
        target.descTv = Utils.findRequiredViewAsType(source, R.id.desc_tv, "field 'descTv'", TextView.class);
        target.recycler1View = Utils.findRequiredViewAsType(source, R.id.recycler1_view, "field 'recycler1View'", MaxHeightRecyclerView.class);
        target.recycler2View = Utils.findRequiredViewAsType(source, R.id.recycler2_view, "field 'recycler2View'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        EditToolFragment target = this.target;
        // Target is cleared on the first call, so any later unbind throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.descTv = null;
        target.recycler1View = null;
        target.recycler2View = null;
    }
}
