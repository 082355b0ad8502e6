/*
 * Wires IndustryViewHolder's view fields to children of its item view, and clears them again. The
 * constructor looks each child up once by id and stores it straight into the holder's fields.
 * unbind reverses that and may run only once per instance, because it drops the target reference
 * on the first call.
 */
package com.belrebex.qoffice.biz.work.adapter.workholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belrebex.base.R;
import com.belrebex.base.core.widget.fonticon.FontIcon;
import com.belrebex.base.core.widget.tipsview.TipsView;

public class IndustryViewHolder_ViewBinding implements Unbinder {
    private IndustryViewHolder target;

    public IndustryViewHolder_ViewBinding(IndustryViewHolder target, View source) {
        this.target = target;

        // Each lookup throws if source has no view with that id, or if the view is not of the
        // stated class; the quoted field name goes into that error.
        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
        target.mLlExpand = Utils.findRequiredViewAsType(source, com.belrebex.hbcy.R.id.ll_expand, "field 'mLlExpand'", LinearLayout.class);
        target.mFiExpand = Utils.findRequiredViewAsType(source, com.belrebex.hbcy.R.id.fi_expand, "field 'mFiExpand'", FontIcon.class);
        target.mTvExpand = Utils.findRequiredViewAsType(source, com.belrebex.hbcy.R.id.tv_expand, "field 'mTvExpand'", TextView.class);
        target.mRvList = Utils.findRequiredViewAsType(source, com.belrebex.hbcy.R.id.rv_list, "field 'mRvList'", RecyclerView.class);
        target.mTipsView = Utils.findRequiredViewAsType(source, com.belrebex.hbcy.R.id.tips_view, "field 'mTipsView'", TipsView.class);
        target.mViewDivider = Utils.findRequiredView(source, R.id.view_divider, "field 'mViewDivider'");
    }

    @Override
    public void unbind() {
        IndustryViewHolder target = this.target;
        // Copying target to a local and nulling the field first makes any second unbind fail here
        // instead of clearing the fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTvTitle = null;
        target.mLlExpand = null;
        target.mFiExpand = null;
        target.mTvExpand = null;
        target.mRvList = null;
        target.mTipsView = null;
        target.mViewDivider = null;
    }
}
