/*
 * Binds the single title text field of a VisibleRangeAdapter.TitleViewHolder from its item view
 * and clears it on unbind. The target is nulled there, so unbinding twice throws
 * IllegalStateException.
 */
package com.belrebex.qoffice.biz.clouddisk.index.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belrebex.didi.R;

public class VisibleRangeAdapter$TitleViewHolder_ViewBinding implements Unbinder {
    private VisibleRangeAdapter.TitleViewHolder target;

    public VisibleRangeAdapter$TitleViewHolder_ViewBinding(VisibleRangeAdapter.TitleViewHolder target, View source) {
        this.target = target;

        // Throws if the row has no title_tv view or if that view is not a TextView.
        target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
    }

    @Override
    public void unbind() {
        VisibleRangeAdapter.TitleViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.titleTv = null;

        this.target = null;
    }
}
