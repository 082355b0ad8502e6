/*
 * Connects the five view fields of an ActivityFilterAdapter.ViewHolder to child views of a filter
 * row, and releases them again. The constructor looks up each view by id inside the row's root
 * view, casts it to the field's type and stores it. unbind nulls every field so the holder no
 * longer points at the views.
 */
package com.belrebex.qoffice.biz.activity.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belrebex.core.widget.tagview.FlowLayoutTagView;
import com.belrebex.hbcy.R;

public class ActivityFilterAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ActivityFilterAdapter.ViewHolder target;

  public ActivityFilterAdapter$ViewHolder_ViewBinding(ActivityFilterAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup fails with an exception if the id is missing from the layout or the view has a
    // different type. The string passed in names the field in that error.
    target.filterTitle = Utils.findRequiredViewAsType(source, R.id.filter_title, "field 'filterTitle'", TextView.class);
    target.linearFilterDatas = Utils.findRequiredViewAsType(source, R.id.linear_filter_datas, "field 'linearFilterDatas'", FlowLayoutTagView.class);
    target.tvBeginDate = Utils.findRequiredViewAsType(source, R.id.tv_begin_date, "field 'tvBeginDate'", TextView.class);
    target.tvEndDate = Utils.findRequiredViewAsType(source, R.id.tv_end_date, "field 'tvEndDate'", TextView.class);
    target.linearDateInput = Utils.findRequiredViewAsType(source, R.id.linear_date_input, "field 'linearDateInput'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    ActivityFilterAdapter.ViewHolder target = this.target;
    // One binding can be undone only once. The target reference is set to null right after this
    // check, so a second unbind call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.filterTitle = null;
    target.linearFilterDatas = null;
    target.tvBeginDate = null;
    target.tvEndDate = null;
    target.linearDateInput = null;
  }
}
