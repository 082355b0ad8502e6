/*
 * Binds the views of PhoneRecordsActivity's layout into that activity's fields, using ButterKnife
 * helpers. It also routes clicks on six of those views to the activity's single onViewClicked
 * method. The constructor looks up each view under the given source view and stores the cast
 * result in the target. For each clickable view it also keeps the raw View here, so that unbind
 * can detach the listener later. unbind must run at most once: it clears the target's fields,
 * removes every listener it installed and drops its own references.
 */
package com.belrebex.qoffice.biz.umeet;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belrebex.base.core.widget.fonticon.FontIcon;
import com.belrebex.businesscall.R;

public class PhoneRecordsActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which uses null as the marker that the bindings are
   * gone.
   */
  private PhoneRecordsActivity target;

  /**
   * Kept only so unbind can remove the click listener; the target field holds the same view under
   * its cast type.
   */
  private View viewBack;

  private View viewSearchFi;

  private View viewDeleteTv;

  private View viewSelectAllTv;

  private View viewDeleteModeFi;

  private View viewCallLayout;

  /**
   * findRequiredView and findRequiredViewAsType fail when an id is absent or has the wrong type,
   * quoting the field name in their message. A layout change that drops or retypes one of these
   * ids therefore surfaces here, at bind time.
   */
  public PhoneRecordsActivity_ViewBinding(final PhoneRecordsActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'onViewClicked'");
    target.back = Utils.castView(view, R.id.back, "field 'back'", FontIcon.class);
    viewBack = view;
    // DebouncingOnClickListener suppresses rapid repeated clicks before calling doClick. Every
    // bound view shares onViewClicked, which receives the clicked view so it can tell which one
    // fired.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // Bound without a listener, so this class keeps no View field for it.
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title, "field 'titleTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.search_fi, "field 'searchFi' and method 'onViewClicked'");
    target.searchFi = Utils.castView(view, R.id.search_fi, "field 'searchFi'", FontIcon.class);
    viewSearchFi = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.delete_tv, "field 'deleteTv' and method 'onViewClicked'");
    target.deleteTv = Utils.castView(view, R.id.delete_tv, "field 'deleteTv'", TextView.class);
    viewDeleteTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.select_all_tv, "field 'selectAllTv' and method 'onViewClicked'");
    target.selectAllTv = Utils.castView(view, R.id.select_all_tv, "field 'selectAllTv'", TextView.class);
    viewSelectAllTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.delete_mode_fi, "field 'deleteModeFi' and method 'onViewClicked'");
    target.deleteModeFi = Utils.castView(view, R.id.delete_mode_fi, "field 'deleteModeFi'", FontIcon.class);
    viewDeleteModeFi = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.call_layout, "field 'callLayout' and method 'onViewClicked'");
    target.callLayout = Utils.castView(view, R.id.call_layout, "field 'callLayout'", LinearLayout.class);
    viewCallLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    PhoneRecordsActivity target = this.target;
    // A second unbind call throws instead of passing silently; clearing the field first makes that
    // check hold afterwards.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.back = null;
    target.titleTv = null;
    target.searchFi = null;
    target.recyclerView = null;
    target.deleteTv = null;
    target.selectAllTv = null;
    target.deleteModeFi = null;
    target.callLayout = null;

    // The anonymous listeners reference the target, so they are removed here to release it.
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewSearchFi.setOnClickListener(null);
    viewSearchFi = null;
    viewDeleteTv.setOnClickListener(null);
    viewDeleteTv = null;
    viewSelectAllTv.setOnClickListener(null);
    viewSelectAllTv = null;
    viewDeleteModeFi.setOnClickListener(null);
    viewDeleteModeFi = null;
    viewCallLayout.setOnClickListener(null);
    viewCallLayout = null;
  }
}
