/*
 * Finds three views in the given root and routes clicks on each of them to TipDialog's single
 * onClick method, which tells them apart by the view it receives. Two of the views are also stored
 * in fields of the dialog. All three views are kept here so that unbind can detach their listeners
 * as well as clear the fields.
 */
package com.belrebex.core.widget.dialog;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.belrebex.base.R;

public class TipDialog_ViewBinding implements Unbinder {
  private TipDialog target;

  private View introImageClickView;
  private View closeBtnView;
  private View rootLayoutView;

  public TipDialog_ViewBinding(final TipDialog target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.intro_image_view, "field 'introImageView' and method 'onClick'");
    target.introImageView = Utils.castView(view, R.id.intro_image_view, "field 'introImageView'", SimpleDraweeView.class);
    introImageClickView = view;
    // The debouncing listener ignores further clicks until the main thread has handled the current
    // one, so a fast double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.close_btn, "field 'closeBtn' and method 'onClick'");
    target.closeBtn = view;
    closeBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The root layout has no field in the dialog, only the click handler, so it is kept only in
    // rootLayoutView.
    view = Utils.findRequiredView(source, R.id.root_layout, "method 'onClick'");
    rootLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    TipDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.introImageView = null;
    target.closeBtn = null;

    // Detaching each listener drops its reference to target, so the views no longer call into a
    // dialog that has been unbound.
    introImageClickView.setOnClickListener(null);
    introImageClickView = null;
    closeBtnView.setOnClickListener(null);
    closeBtnView = null;
    rootLayoutView.setOnClickListener(null);
    rootLayoutView = null;
  }
}
