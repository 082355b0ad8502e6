/*
 * Wires SecurityActivity's layout to its fields and click handlers with ButterKnife. The
 * constructor looks up each view by id, fills the four bound fields and installs debouncing click
 * listeners that call the activity's @OnClick methods. Each clicked view is also kept here so
 * unbind can detach its listener and drop the reference, and unbind nulls the activity's bound
 * fields.
 */
package com.belrebex.qoffice.biz.setting.activity;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belrebex.component.widget.switchbutton.SwitchButton;
import com.belrebex.hbcy.R;

public class SecurityActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind. A null value marks the bindings as cleared and makes a second unbind
   * throw.
   */
  private SecurityActivity target;

  /**
   * These view fields exist only so unbind can remove the click listeners installed in the
   * constructor.
   */
  private View resetView;
  private View forgetView;
  private View commonlyDeviceView;
  private View safetyTipsView;
  private View resetPasswordView;
  private View logoutView;
  private View changePhoneView;

  public SecurityActivity_ViewBinding(SecurityActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent from the layout. The description string names
    // the field and method in that error message.
    view = Utils.findRequiredView(source, R.id.setting_security_gesture_reset, "field 'rlReset' and method 'resetGesturePassword'");
    target.rlReset = Utils.castView(view, R.id.setting_security_gesture_reset, "field 'rlReset'", RelativeLayout.class);
    resetView = view;
    // The debouncing listener drops further clicks until the current one has been handled, so a
    // quick double tap runs the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.resetGesturePassword();
      }
    });
    view = Utils.findRequiredView(source, R.id.setting_security_gesture_forget, "field 'rlForget' and method 'forgetGesturePassword'");
    target.rlForget = Utils.castView(view, R.id.setting_security_gesture_forget, "field 'rlForget'", RelativeLayout.class);
    forgetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.forgetGesturePassword();
      }
    });
    view = Utils.findRequiredView(source, R.id.setting_commonly_device, "field 'rlCommonlyDevice' and method 'goCommonlyDevices'");
    target.rlCommonlyDevice = Utils.castView(view, R.id.setting_commonly_device, "field 'rlCommonlyDevice'", RelativeLayout.class);
    commonlyDeviceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goCommonlyDevices();
      }
    });
    // Only a lookup happens here. The switch gets no click listener, because its change listener
    // is set in the activity's onCreate.
    target.btnGesture = Utils.findRequiredViewAsType(source, R.id.switch_btn_gesture, "field 'btnGesture'", SwitchButton.class);
    view = Utils.findRequiredView(source, R.id.setting_security_tips, "method 'goSafetyTips'");
    safetyTipsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goSafetyTips();
      }
    });
    view = Utils.findRequiredView(source, R.id.setting_security_reset, "method 'goResetPassword'");
    resetPasswordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goResetPassword();
      }
    });
    view = Utils.findRequiredView(source, R.id.account_logout, "method 'accountLogout'");
    logoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.accountLogout();
      }
    });
    view = Utils.findRequiredView(source, R.id.change_phone, "method 'changePhone'");
    changePhoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.changePhone();
      }
    });
  }

  @Override
  public void unbind() {
    SecurityActivity target = this.target;
    // Calling unbind a second time fails here instead of touching views that were already
    // released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, the activity's bound view fields are null, so the activity must not use them
    // once unbound.
    target.rlReset = null;
    target.rlForget = null;
    target.rlCommonlyDevice = null;
    target.btnGesture = null;

    resetView.setOnClickListener(null);
    resetView = null;
    forgetView.setOnClickListener(null);
    forgetView = null;
    commonlyDeviceView.setOnClickListener(null);
    commonlyDeviceView = null;
    safetyTipsView.setOnClickListener(null);
    safetyTipsView = null;
    resetPasswordView.setOnClickListener(null);
    resetPasswordView = null;
    logoutView.setOnClickListener(null);
    logoutView = null;
    changePhoneView.setOnClickListener(null);
    changePhoneView = null;
  }
}
