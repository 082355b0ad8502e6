/*
 * Connects SecretDialog's click handlers to its views. The constructor finds each required view in
 * the source hierarchy and attaches a debounced listener that calls the matching dialog method.
 * Both the close control and the background are routed to close. unbind detaches every listener
 * and drops every reference, and may run only once.
 */
package com.belrebex.qoffice.widget;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belrebex.hbcy.R;

public class SecretDialog_ViewBinding implements Unbinder {
  private SecretDialog target;

  private View securityView1;
  private View securityView2;
  private View closeView;
  private View dialogBgView;


  public SecretDialog_ViewBinding(final SecretDialog target, View source) {
    this.target = target;


    // findRequiredView throws when the id is absent from the layout; the description string names
    // the bound method for that error message.
    securityView1 = Utils.findRequiredView(source, R.id.security1, "method 'confirm'");
    securityView1.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.confirm();
      }
    });

    securityView2 = Utils.findRequiredView(source, R.id.security2, "method 'confirm1'");
    securityView2.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.confirm1();
      }
    });

    closeView = Utils.findRequiredView(source, com.belrebex.didi.R.id.close, "method 'close'");
    closeView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.close();
      }
    });

    dialogBgView = Utils.findRequiredView(source, com.belrebex.didi.R.id.dialog_bg, "method 'close'");
    dialogBgView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.close();
      }
    });
  }

  @Override
  public void unbind() {
    // target doubles as the bound flag, so a second unbind throws instead of dereferencing views
    // that were already nulled.
    if (this.target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;


    // Removing each listener drops the anonymous class that captured target, so the views no
    // longer reach the dialog.
    securityView1.setOnClickListener(null);
    securityView1 = null;
    securityView2.setOnClickListener(null);
    securityView2 = null;
    closeView.setOnClickListener(null);
    closeView = null;
    dialogBgView.setOnClickListener(null);
    dialogBgView = null;
  }
}
