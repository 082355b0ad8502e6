/*
 * Connects TrailMyReceivedActivity to its layout. The constructor looks up the record list, the
 * month label and the next-month button into the activity's fields. It wires debounced clicks so
 * both month buttons call selectMonth with the clicked view, and the right-hand text calls
 * goCount. unbind clears those fields and listeners, and throws if called a second time.
 */
package com.belrebex.qoffice.biz.trail.presenter.myreceived;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belrebex.base.core.widget.fonticon.FontIcon;
import com.belrebex.hbcy.R;

public class TrailMyReceivedActivity_ViewBinding implements Unbinder {
  private TrailMyReceivedActivity target;

  private View nextMonthView;

  private View countView;

  private View preMonthView;

  public TrailMyReceivedActivity_ViewBinding(final TrailMyReceivedActivity target, View source) {
    this.target = target;

    View view;
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_record, "field 'mRecyclerView'", RecyclerView.class);
    target.mTxtMonthDes = Utils.findRequiredViewAsType(source, R.id.txt_month_des, "field 'mTxtMonthDes'", TextView.class);
    // The next-month button is both a field and a click source, so it is looked up once and then
    // cast to FontIcon for the field.
    view = Utils.findRequiredView(source, R.id.btn_next_month, "field 'mFiNextMonth' and method 'selectMonth'");
    target.mFiNextMonth = Utils.castView(view, R.id.btn_next_month, "field 'mFiNextMonth'", FontIcon.class);
    // Clicked views are kept so unbind can remove their listeners.
    nextMonthView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The clicked view is passed on so selectMonth can tell the two month buttons apart by id.
        target.selectMonth(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.right_tv, "method 'goCount'");
    countView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.goCount(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_pre_month, "method 'selectMonth'");
    preMonthView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.selectMonth(v);
      }
    });
  }

  @Override
  public void unbind() {
    TrailMyReceivedActivity target = this.target;
    // The first unbind sets target to null, so any later call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mTxtMonthDes = null;
    target.mFiNextMonth = null;

    // Detaching the listeners stops later clicks from reaching the activity.
    nextMonthView.setOnClickListener(null);
    nextMonthView = null;
    countView.setOnClickListener(null);
    countView = null;
    preMonthView.setOnClickListener(null);
    preMonthView = null;
  }
}
