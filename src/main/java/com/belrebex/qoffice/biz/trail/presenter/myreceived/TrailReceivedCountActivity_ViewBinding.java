/*
 * Connects the count screen's views to its fields and its three buttons to selectMonth: the
 * constructor finds each view by id, casts it where a field holds it, and installs a click
 * listener; unbind nulls the fields and removes the listeners.
 */
package com.belrebex.qoffice.biz.trail.presenter.myreceived;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belrebex.base.core.widget.emptyview.StandardEmptyView;
import com.belrebex.base.core.widget.fonticon.FontIcon;
import com.belrebex.component.widget.recyclerview.AutoLoadRecyclerView;
import com.belrebex.hbcy.R;

public class TrailReceivedCountActivity_ViewBinding implements Unbinder {
  private TrailReceivedCountActivity target;

  /**
   * The clickable views are kept so unbind can remove their listeners.
   */
  private View viewExport;

  private View viewNextMonth;

  private View viewPreMonth;

  public TrailReceivedCountActivity_ViewBinding(TrailReceivedCountActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_export, "field 'mTvExport' and method 'selectMonth'");
    target.mTvExport = Utils.castView(view, R.id.tv_export, "field 'mTvExport'", TextView.class);
    viewExport = view;
    // The debouncing listener ignores rapid repeat taps, so a quick double tap does not move the
    // month twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.selectMonth(v);
      }
    });
    target.mTxtMonthDes = Utils.findRequiredViewAsType(source, R.id.txt_month_des, "field 'mTxtMonthDes'", TextView.class);
    target.mRvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'mRvList'", AutoLoadRecyclerView.class);
    target.mEmptyView = Utils.findRequiredViewAsType(source, com.belrebex.base.R.id.empty_view, "field 'mEmptyView'", StandardEmptyView.class);
    view = Utils.findRequiredView(source, R.id.btn_next_month, "field 'mFiNextMonth' and method 'selectMonth'");
    target.mFiNextMonth = Utils.castView(view, R.id.btn_next_month, "field 'mFiNextMonth'", FontIcon.class);
    viewNextMonth = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.selectMonth(v);
      }
    });
    // The previous-month button has no field; only its listener is wired.
    view = Utils.findRequiredView(source, R.id.btn_pre_month, "method 'selectMonth'");
    viewPreMonth = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.selectMonth(v);
      }
    });
  }

  @Override
  public void unbind() {
    TrailReceivedCountActivity target = this.target;
    // Calling unbind twice throws, since the target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvExport = null;
    target.mTxtMonthDes = null;
    target.mRvList = null;
    target.mEmptyView = null;
    target.mFiNextMonth = null;

    // Removing the listeners stops the views from holding the activity after unbinding.
    viewExport.setOnClickListener(null);
    viewExport = null;
    viewNextMonth.setOnClickListener(null);
    viewNextMonth = null;
    viewPreMonth.setOnClickListener(null);
    viewPreMonth = null;
  }
}
