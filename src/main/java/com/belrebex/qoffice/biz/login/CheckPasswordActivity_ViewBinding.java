/*
 * Wires a CheckPasswordActivity to its layout for ButterKnife. The constructor looks up the
 * password field, clear icon, next-step button and title bar in the given root view and stores
 * them on the activity, and unbind reverses this. The constructor must run before the activity
 * touches those fields, and unbind may be called only once.
 */
package com.belrebex.qoffice.biz.login;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belrebex.base.core.widget.CustomizedButton;
import com.belrebex.base.core.widget.TitleTopBar;
import com.belrebex.hbcy.R;

public class CheckPasswordActivity_ViewBinding implements Unbinder {
  private CheckPasswordActivity target;

  private View nextStepView;

  public CheckPasswordActivity_ViewBinding(final CheckPasswordActivity target, View source) {
    this.target = target;

    View view;
    target.tvPasswd = Utils.findRequiredViewAsType(source, R.id.tvPasswd, "field 'tvPasswd'", EditText.class);
    target.clearPhoneNumber = Utils.findRequiredViewAsType(source, R.id.clear_phone_number, "field 'clearPhoneNumber'", ImageView.class);
    view = Utils.findRequiredView(source, com.belrebex.base.R.id.next_step, "field 'nextStep' and method 'next'");
    target.nextStep = Utils.castView(view, com.belrebex.base.R.id.next_step, "field 'nextStep'", CustomizedButton.class);
    nextStepView = view;
    // Taps are debounced, then forwarded to the activity's next(). The view is kept so that unbind
    // can detach this listener.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.next();
      }
    });
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleTopBar.class);
  }

  @Override
  public void unbind() {
    CheckPasswordActivity target = this.target;
    // A second unbind fails here, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvPasswd = null;
    target.clearPhoneNumber = null;
    target.nextStep = null;
    target.titleBar = null;

    nextStepView.setOnClickListener(null);
    nextStepView = null;
  }
}
