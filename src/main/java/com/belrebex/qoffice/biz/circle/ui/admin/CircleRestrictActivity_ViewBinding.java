/*
 * Binds CircleRestrictActivity's RecyclerView field and its two add-row click handlers, and clears
 * them in unbind().
 */
package com.belrebex.qoffice.biz.circle.ui.admin;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belrebex.hbcy.R;

public class CircleRestrictActivity_ViewBinding implements Unbinder {
  private CircleRestrictActivity target;

  private View view2131296365;

  private View view2131296337;

  public CircleRestrictActivity_ViewBinding(final CircleRestrictActivity target, View source) {
    this.target = target;

    View view;
    // Throws at bind time, naming mRvRestrict, if the layout lacks this id or it is not a
    // RecyclerView.
    target.mRvRestrict = Utils.findRequiredViewAsType(source, R.id.rv_restrict, "field 'mRvRestrict'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.add_user_layout, "method 'addUsers'");
    view2131296365 = view;
    // The debouncing listener stops a double tap from opening two person pickers.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addUsers();
      }
    });
    view = Utils.findRequiredView(source, R.id.add_dept_layout, "method 'addDepts'");
    view2131296337 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addDepts();
      }
    });
  }

  @Override
  public void unbind() {
    CircleRestrictActivity target = this.target;
    // Throws on a second call. The local copy lets the field be nulled before the activity's
    // members are cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRvRestrict = null;

    view2131296365.setOnClickListener(null);
    view2131296365 = null;
    view2131296337.setOnClickListener(null);
    view2131296337 = null;
  }
}
