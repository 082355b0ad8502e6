/*
 * Binds SetPasswordActivity's fields to the layout and wires two debounced clicks: the submit
 * button to compelete and the skip view to pass. unbind clears both. It implements Unbinder
 * directly, so no base-class bindings are made or released here.
 */
package com.belrebex.qoffice.biz.login;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belrebex.component.widget.switchbutton.SwitchButton;
import com.belrebex.hbcy.R;

public class SetPasswordActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled by unbind; once it is null, a second unbind is rejected.
   */
  private SetPasswordActivity target;

  private View viewNextStep;

  /**
   * The skip view, kept like viewNextStep only so unbind can detach its listener.
   */
  private View viewPass;

  /**
   * The target parameter is final so the anonymous click listeners can call into it.
   */
  public SetPasswordActivity_ViewBinding(final SetPasswordActivity target, View source) {
    this.target = target;

    View view;
    target.mPasswordFirst = Utils.findRequiredViewAsType(source, R.id.register_passwod_1, "field 'mPasswordFirst'", EditText.class);
    target.mPasswordSecond = Utils.findRequiredViewAsType(source, R.id.register_passwod_2, "field 'mPasswordSecond'", EditText.class);
    target.mUserNameView = Utils.findRequiredViewAsType(source, R.id.register_username, "field 'mUserNameView'", EditText.class);
    target.devide1 = Utils.findRequiredView(source, R.id.name_devide_1, "field 'devide1'");
    target.devide2 = Utils.findRequiredView(source, R.id.name_devide_2, "field 'devide2'");
    target.mDisplayView = Utils.findRequiredViewAsType(source, R.id.display_password, "field 'mDisplayView'", SwitchButton.class);
    target.mTitleView = Utils.findRequiredViewAsType(source, com.belrebex.didi.R.id.title, "field 'mTitleView'", TextView.class);
    // One lookup serves as both mSubmitView and the click target, so the view is found once and
    // then cast to Button.
    view = Utils.findRequiredView(source, com.belrebex.base.R.id.next_step, "field 'mSubmitView' and method 'compelete'");
    target.mSubmitView = Utils.castView(view, com.belrebex.base.R.id.next_step, "field 'mSubmitView'", Button.class);
    viewNextStep = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.compelete();
      }
    });
    // mPassView and the skip click share one lookup; the view must exist in the layout even when
    // initData later hides it.
    view = Utils.findRequiredView(source, R.id.pass, "field 'mPassView' and method 'pass'");
    target.mPassView = view;
    viewPass = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.pass();
      }
    });
    target.mDivideView = Utils.findRequiredView(source, com.belrebex.didi.R.id.divider, "field 'mDivideView'");
  }

  @Override
  public void unbind() {
    SetPasswordActivity target = this.target;
    // Calling unbind twice throws rather than clearing fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPasswordFirst = null;
    target.mPasswordSecond = null;
    target.mUserNameView = null;
    target.devide1 = null;
    target.devide2 = null;
    target.mDisplayView = null;
    target.mTitleView = null;
    target.mSubmitView = null;
    target.mPassView = null;
    target.mDivideView = null;

    // Listeners are removed through the saved view references after the fields are nulled, which
    // breaks the listeners' link back to the activity.
    viewNextStep.setOnClickListener(null);
    viewNextStep = null;
    viewPass.setOnClickListener(null);
    viewPass = null;
  }
}
