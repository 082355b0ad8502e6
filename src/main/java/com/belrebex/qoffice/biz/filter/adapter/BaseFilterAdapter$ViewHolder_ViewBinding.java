/*
 * Fills the five view fields of a BaseFilterAdapter.ViewHolder from its item view with required,
 * type-checked lookups, and nulls them again on unbind. The holder reference is cleared on the
 * first unbind, so a second call throws IllegalStateException.
 */
package com.belrebex.qoffice.biz.filter.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belrebex.hbcy.R;

public class BaseFilterAdapter$ViewHolder_ViewBinding implements Unbinder {
    private BaseFilterAdapter.ViewHolder holder;

    public BaseFilterAdapter$ViewHolder_ViewBinding(BaseFilterAdapter.ViewHolder holder, View source) {
        this.holder = holder;

        // Each lookup throws when the item layout lacks the id or the view has another type, so
        // every row layout must contain all five views.
        holder.filterTitle = Utils.findRequiredViewAsType(source, R.id.filter_title, "field 'filterTitle'", TextView.class);
        holder.linearFilterDatas = Utils.findRequiredViewAsType(source, R.id.linear_filter_datas, "field 'linearFilterDatas'", LinearLayout.class);
        holder.tvBeginDate = Utils.findRequiredViewAsType(source, R.id.tv_begin_date, "field 'tvBeginDate'", TextView.class);
        holder.tvEndDate = Utils.findRequiredViewAsType(source, R.id.tv_end_date, "field 'tvEndDate'", TextView.class);
        holder.linearDateInput = Utils.findRequiredViewAsType(source, R.id.linear_date_input, "field 'linearDateInput'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        BaseFilterAdapter.ViewHolder target = this.holder;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.holder = null;

        target.filterTitle = null;
        target.linearFilterDatas = null;
        target.tvBeginDate = null;
        target.tvEndDate = null;
        target.linearDateInput = null;
    }
}
