/*
 * Butter Knife binding for CreateTeamSuccessActivity that fills its tip text and sends taps on the
 * manage and authorise buttons to goManage and goAuth; unbind clears them.
 */
package com.belrebex.qoffice.biz.open.ui;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belrebex.hbcy.R;

public class CreateTeamSuccessActivity_ViewBinding implements Unbinder {
  private CreateTeamSuccessActivity target;

  private View viewManage;

  private View viewAuth;

  /**
   * target is final so the click listeners can capture it.
   */
  public CreateTeamSuccessActivity_ViewBinding(final CreateTeamSuccessActivity target,
      View source) {
    this.target = target;

    View view;
    // Throws if the view is missing or is not a TextView, naming the field in the message.
    target.text = Utils.findRequiredViewAsType(source, R.id.create_success_text, "field 'text'", TextView.class);
    // The button views are kept so unbind can detach their listeners later.
    view = Utils.findRequiredView(source, R.id.btn_manage, "method 'goManage'");
    viewManage = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.goManage();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_auth, "method 'goAuth'");
    viewAuth = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.goAuth();
      }
    });
  }

  @Override
  public void unbind() {
    CreateTeamSuccessActivity target = this.target;
    // unbind may run only once; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.text = null;

    // Detaching the listeners stops the buttons from holding on to the activity.
    viewManage.setOnClickListener(null);
    viewManage = null;
    viewAuth.setOnClickListener(null);
    viewAuth = null;
  }
}
