/*
 * Connects a ReportDetailAdapter.DetailHolder to the title text, the ReportChart and the
 * RelativeLayout container of a chart row, and unbind sets those fields back to null. The title
 * and container ids come from the base module's R, while the chart id comes from the hbcy module's
 * R.
 */
package com.belrebex.qoffice.biz.reportform.adapter;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belrebex.base.R;
import com.belrebex.qoffice.biz.reportform.widget.ReportChart;

public class ReportDetailAdapter$DetailHolder_ViewBinding implements Unbinder {
  private ReportDetailAdapter.DetailHolder target;

  public ReportDetailAdapter$DetailHolder_ViewBinding(ReportDetailAdapter.DetailHolder target,
      View source) {
    this.target = target;

    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mRcChart = Utils.findRequiredViewAsType(source, com.belrebex.hbcy.R.id.rc_chart, "field 'mRcChart'", ReportChart.class);
    target.mRlContainer = Utils.findRequiredViewAsType(source, R.id.rl_container, "field 'mRlContainer'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    ReportDetailAdapter.DetailHolder target = this.target;
    // Calling unbind twice throws, since the first call already cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTitle = null;
    target.mRcChart = null;
    target.mRlContainer = null;
  }
}
