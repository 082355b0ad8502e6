/*
 * Binds AutographActivity's three view fields to views under the given root and routes clicks on
 * complete, cancel and clear to its onClick through Butterknife's debouncing listeners. unbind
 * reverses this by nulling the fields and removing the listeners, and it may run only once.
 */
package com.belrebex.qoffice.biz.autograph;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belrebex.base.core.widget.graffitiview.AutographView;
import com.belrebex.hbcy.R;

public class AutographActivity_ViewBinding implements Unbinder {
  private AutographActivity target;

  private View cancelView;
  private View completeView;
  private View clearView;

  /**
   * Each required lookup throws when the view is absent or of another type, so the layout must
   * contain all five ids.
   */
  public AutographActivity_ViewBinding(final AutographActivity target, View source) {
    this.target = target;

    View view;
    target.mIvAutograph = Utils.findRequiredViewAsType(source, R.id.iv_autograph, "field 'mIvAutograph'", ImageView.class);
    target.mAvSign = Utils.findRequiredViewAsType(source, R.id.av_sign, "field 'mAvSign'", AutographView.class);
    view = Utils.findRequiredView(source, R.id.tv_complete, "field 'mTvComplete' and method 'onClick'");
    target.mTvComplete = Utils.castView(view, R.id.tv_complete, "field 'mTvComplete'", TextView.class);
    // The view is also kept in this binding so unbind can remove its click listener after the
    // activity field is nulled.
    completeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, com.belrebex.base.R.id.tv_cancel, "method 'onClick'");
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_clear, "method 'onClick'");
    clearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    AutographActivity target = this.target;
    // target is nulled on the first call, so a second unbind throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvAutograph = null;
    target.mAvSign = null;
    target.mTvComplete = null;

    completeView.setOnClickListener(null);
    completeView = null;
    cancelView.setOnClickListener(null);
    cancelView = null;
    clearView.setOnClickListener(null);
    clearView = null;
  }
}
