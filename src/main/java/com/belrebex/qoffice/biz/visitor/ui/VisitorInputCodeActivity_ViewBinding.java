/*
 * Connects the input-code activity's fields to views in its layout and routes their clicks to
 * onViewClicked, then undoes all of it in unbind. The constructor looks up each view by id in the
 * source view, failing through findRequiredView if one is missing, and keeps its own reference to
 * every clickable view so the listeners can be detached later. unbind works once: it nulls the
 * target's fields, removes the six click listeners and drops the stored views.
 */
package com.belrebex.qoffice.biz.visitor.ui;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belrebex.base.core.widget.CustomizedButton;
import com.belrebex.hbcy.R;

public class VisitorInputCodeActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a second unbind call then hits the guard and throws.
   */
  private VisitorInputCodeActivity target;

  /**
   * Kept apart from the target's fields because unbind nulls those first and still needs these
   * views to remove their listeners.
   */
  private View topLayoutView;
  private View reservationItemView;
  private View historItemView;
  private View bottomLayoutView;
  private View scanIconView;
  private View submitView;

  public VisitorInputCodeActivity_ViewBinding(final VisitorInputCodeActivity target, View source) {
    this.target = target;

    View view;
    // inputCodeLayout gets no click listener, unlike the views bound after it.
    target.inputCodeLayout = Utils.findRequiredView(source, R.id.input_code_layout, "field 'inputCodeLayout'");
    view = Utils.findRequiredView(source, R.id.top_layout, "field 'topLayout' and method 'onViewClicked'");
    target.topLayout = view;
    topLayoutView = view;
    // DebouncingOnClickListener filters rapid repeat clicks before calling doClick, so a quick
    // double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.reservation_item, "field 'reservationItem' and method 'onViewClicked'");
    target.reservationItem = view;
    reservationItemView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.histor_item, "field 'historItem' and method 'onViewClicked'");
    target.historItem = view;
    historItemView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bottom_layout, "field 'bottomLayout' and method 'onViewClicked'");
    target.bottomLayout = view;
    bottomLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.scan_icon, "field 'scanIcon' and method 'onViewClicked'");
    target.scanIcon = view;
    scanIconView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.codeEt = Utils.findRequiredViewAsType(source, R.id.code_et, "field 'codeEt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.ib_submit, "field 'ibSubmit' and method 'onViewClicked'");
    // The found view is cast to CustomizedButton; a view of another type fails here with a message
    // naming the field.
    target.ibSubmit = Utils.castView(view, R.id.ib_submit, "field 'ibSubmit'", CustomizedButton.class);
    submitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // rootLayout's id comes from the base module's resources, not this app's R.
    target.rootLayout = Utils.findRequiredView(source, com.belrebex.base.R.id.root_layout, "field 'rootLayout'");
  }

  @Override
  public void unbind() {
    VisitorInputCodeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.inputCodeLayout = null;
    target.topLayout = null;
    target.reservationItem = null;
    target.historItem = null;
    target.bottomLayout = null;
    target.scanIcon = null;
    target.codeEt = null;
    target.ibSubmit = null;
    target.rootLayout = null;

    // Listeners are removed through the views stored in the constructor, since the target's fields
    // are already null by this point.
    topLayoutView.setOnClickListener(null);
    topLayoutView = null;
    reservationItemView.setOnClickListener(null);
    reservationItemView = null;
    historItemView.setOnClickListener(null);
    historItemView = null;
    bottomLayoutView.setOnClickListener(null);
    bottomLayoutView = null;
    scanIconView.setOnClickListener(null);
    scanIconView = null;
    submitView.setOnClickListener(null);
    submitView = null;
  }
}
