/*
 * Connects SelectTimeView's six view fields to the views with matching ids in the inflated layout,
 * and clears them again. The constructor uses ButterKnife's findRequiredViewAsType, which throws
 * if an id is missing or its view has another type. unbind drops the target reference first, so a
 * second call finds null and throws.
 */
package com.belrebex.qoffice.biz.workbench.widget;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belrebex.hbcy.R;

public class SelectTimeView_ViewBinding implements Unbinder {
  private SelectTimeView target;

  public SelectTimeView_ViewBinding(SelectTimeView target, View source) {
    this.target = target;

    target.startTimeTitleTv = Utils.findRequiredViewAsType(source, R.id.start_time_title_tv, "field 'startTimeTitleTv'", TextView.class);
    target.startTimeView = Utils.findRequiredViewAsType(source, R.id.start_time_view, "field 'startTimeView'", TextView.class);
    target.startTimeLayout = Utils.findRequiredViewAsType(source, R.id.start_time_layout, "field 'startTimeLayout'", LinearLayout.class);
    target.endTimeTitleTv = Utils.findRequiredViewAsType(source, R.id.end_time_title_tv, "field 'endTimeTitleTv'", TextView.class);
    target.endTimeView = Utils.findRequiredViewAsType(source, R.id.end_time_view, "field 'endTimeView'", TextView.class);
    target.endTimeLayout = Utils.findRequiredViewAsType(source, R.id.end_time_layout, "field 'endTimeLayout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    SelectTimeView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the views be released even while the target object lives on.
    target.startTimeTitleTv = null;
    target.startTimeView = null;
    target.startTimeLayout = null;
    target.endTimeTitleTv = null;
    target.endTimeView = null;
    target.endTimeLayout = null;
  }
}
