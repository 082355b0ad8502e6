/*
 * Binds a ForbidMainActivity to its layout. The constructor fetches the required RecyclerView into
 * mRvForbidUsers and attaches debounced click listeners that call addUser and clickBack. unbind
 * clears the field and both listeners, and it throws IllegalStateException if the bindings were
 * already cleared.
 */
package com.belrebex.qoffice.biz.circle.ui.admin;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belrebex.hbcy.R;

public class ForbidMainActivity_ViewBinding implements Unbinder {
  private ForbidMainActivity target;

  private View addLayoutView;

  private View backView;

  public ForbidMainActivity_ViewBinding(final ForbidMainActivity target, View source) {
    this.target = target;

    View view;
    target.mRvForbidUsers = Utils.findRequiredViewAsType(source, R.id.rv_forbid_users, "field 'mRvForbidUsers'", RecyclerView.class);
    // The add and back ids come from other modules' R classes, so the layout must contain views
    // with those ids or findRequiredView fails.
    view = Utils.findRequiredView(source, com.belrebex.base.R.id.add_layout, "method 'addUser'");
    addLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.addUser();
      }
    });
    view = Utils.findRequiredView(source, com.belrebex.didi.R.id.back, "method 'clickBack'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickBack();
      }
    });
  }

  @Override
  public void unbind() {
    ForbidMainActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is nulled before the cleanup, so a repeated unbind throws instead of running the
    // cleanup twice.
    this.target = null;

    target.mRvForbidUsers = null;

    addLayoutView.setOnClickListener(null);
    addLayoutView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
