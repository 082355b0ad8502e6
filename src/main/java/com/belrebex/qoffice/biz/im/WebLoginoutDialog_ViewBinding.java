/*
 * Binds WebLoginoutDialog's two view fields and four click handlers, and undoes both on unbind.
 * Each clickable view is kept in a field so unbind can remove its listener.
 * DebouncingOnClickListener drops clicks that arrive in quick succession, so one tap calls the
 * handler once.
 */
package com.belrebex.qoffice.biz.im;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belrebex.hbcy.R;

public class WebLoginoutDialog_ViewBinding implements Unbinder {
  private WebLoginoutDialog target;

  private View notifyView;

  private View fileView;

  private View backView;

  private View logoutView;

  public WebLoginoutDialog_ViewBinding(WebLoginoutDialog target, View source) {
    this.target = target;

    View view;
    // notify_layout is both the mNotifyView field and the setNotify click target, so one lookup
    // serves both and castView checks its type.
    view = Utils.findRequiredView(source, R.id.notify_layout, "field 'mNotifyView' and method 'setNotify'");
    target.mNotifyView = Utils.castView(view, R.id.notify_layout, "field 'mNotifyView'", TextView.class);
    notifyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setNotify();
      }
    });
    // The image and back ids come from com.belrebex.didi.R, while the others come from the imported
    // R.
    target.mImageView = Utils.findRequiredViewAsType(source, com.belrebex.didi.R.id.image, "field 'mImageView'", ImageView.class);
    // file_layout, back and loginout carry only click handlers, not fields.
    view = Utils.findRequiredView(source, R.id.file_layout, "method 'transfile'");
    fileView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.transfile();
      }
    });
    view = Utils.findRequiredView(source, com.belrebex.didi.R.id.back, "method 'back'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
    view = Utils.findRequiredView(source, R.id.loginout, "method 'logout'");
    logoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.logout();
      }
    });
  }

  @Override
  public void unbind() {
    WebLoginoutDialog target = this.target;
    // Calling unbind twice throws, because target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mNotifyView = null;
    target.mImageView = null;

    // Removing the listeners stops the views from holding references to the dialog.
    notifyView.setOnClickListener(null);
    notifyView = null;
    fileView.setOnClickListener(null);
    fileView = null;
    backView.setOnClickListener(null);
    backView = null;
    logoutView.setOnClickListener(null);
    logoutView = null;
  }
}
