/*
 * Connects the add-custom-group row of an AddCustomHolder to its click handler. The constructor
 * finds the required ll_add_custom_group view and sends its clicks to addCustomGroup on the holder
 * through a debouncing listener. unbind works once: it detaches that listener and drops both
 * references.
 */
package com.belrebex.qoffice.biz.work.adapter;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belrebex.hbcy.R;

public class ManagerWorkAdapter$AddCustomHolder_ViewBinding implements Unbinder {
  private ManagerWorkAdapter.AddCustomHolder target;

  private View addCustomGroupView;

  public ManagerWorkAdapter$AddCustomHolder_ViewBinding(
      final ManagerWorkAdapter.AddCustomHolder target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.ll_add_custom_group, "method 'addCustomGroup'");
    addCustomGroupView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.addCustomGroup(v);
      }
    });
  }

  @Override
  public void unbind() {
    // A second unbind reaches this point with target already null, so it throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    addCustomGroupView.setOnClickListener(null);
    addCustomGroupView = null;
  }
}
