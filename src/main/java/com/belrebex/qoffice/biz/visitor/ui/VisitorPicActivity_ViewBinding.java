/*
 * Binds the photo screen's header image, tips text and reject and pass buttons, sending both
 * button clicks to btnOnClick, which tells them apart by view id. The two buttons are also kept in
 * private fields so unbind can clear their listeners after nulling the activity's fields; unbind
 * works once and throws if called again.
 */
package com.belrebex.qoffice.biz.visitor.ui;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.belrebex.base.core.widget.CustomizedButton;
import com.belrebex.hbcy.R;

public class VisitorPicActivity_ViewBinding implements Unbinder {
  private VisitorPicActivity target;

  private View rejectView;
  private View passView;

  public VisitorPicActivity_ViewBinding(final VisitorPicActivity target, View source) {
    this.target = target;

    View view;
    target.mSdvHeader = Utils.findRequiredViewAsType(source, R.id.sdv_header, "field 'mSdvHeader'", SimpleDraweeView.class);
    view = Utils.findRequiredView(source, R.id.btn_reject, "field 'mBtnReject' and method 'btnOnClick'");
    // The found view is cast to CustomizedButton; a different type fails with the field name in
    // the message.
    target.mBtnReject = Utils.castView(view, R.id.btn_reject, "field 'mBtnReject'", CustomizedButton.class);
    rejectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnOnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_pass, "field 'mBtnPass' and method 'btnOnClick'");
    target.mBtnPass = Utils.castView(view, R.id.btn_pass, "field 'mBtnPass'", CustomizedButton.class);
    passView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnOnClick(p0);
      }
    });
    // The tips text id comes from the base module's resources, not this app's R.
    target.mTvTips = Utils.findRequiredViewAsType(source, com.belrebex.base.R.id.tv_tips, "field 'mTvTips'", TextView.class);
  }

  @Override
  public void unbind() {
    VisitorPicActivity target = this.target;
    // Guards against a second unbind, since target is nulled on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSdvHeader = null;
    target.mBtnReject = null;
    target.mBtnPass = null;
    target.mTvTips = null;

    rejectView.setOnClickListener(null);
    rejectView = null;
    passView.setOnClickListener(null);
    passView = null;
  }
}
