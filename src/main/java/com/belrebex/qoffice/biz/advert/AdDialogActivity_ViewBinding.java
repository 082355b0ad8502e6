/*
 * Connects an AdDialogActivity to the views of its layout. The constructor looks up three required
 * views under the given source: the intro image, the root layout and the close button. It stores
 * the intro image in the target's field and gives all three views a debouncing click listener that
 * calls the target's onClick with the clicked view. The binding keeps each view so that unbind can
 * detach the listeners. unbind also clears the target's field and may run only once per binding.
 */
package com.belrebex.qoffice.biz.advert;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belrebex.base.R;
import com.facebook.drawee.view.SimpleDraweeView;

public class AdDialogActivity_ViewBinding implements Unbinder {
  private AdDialogActivity target;

  private View introImageViewView;
  private View rootLayoutView;
  private View closeBtnView;

  /**
   * findRequiredView fails at once if an id is missing from the source view, so a layout without
   * any of the three ids cannot be bound. The description string names what needed the view, so
   * that failure names the field or method.
   */
  public AdDialogActivity_ViewBinding(final AdDialogActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.intro_image_view, "field 'introImageView' and method 'onClick'");
    target.introImageView = Utils.castView(view, R.id.intro_image_view, "field 'introImageView'", SimpleDraweeView.class);
    introImageViewView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.root_layout, "method 'onClick'");
    rootLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.close_btn, "method 'onClick'");
    closeBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    AdDialogActivity target = this.target;
    // A second unbind finds the target already nulled and throws instead of touching the released
    // views again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.introImageView = null;

    introImageViewView.setOnClickListener(null);
    introImageViewView = null;
    rootLayoutView.setOnClickListener(null);
    rootLayoutView = null;
    closeBtnView.setOnClickListener(null);
    closeBtnView = null;
  }
}
