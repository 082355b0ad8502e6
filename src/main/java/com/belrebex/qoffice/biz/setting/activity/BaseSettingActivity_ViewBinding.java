/*
 * Wires a BaseSettingActivity to its inflated layout. The constructor looks up three switches, two
 * text views and a red-dot view and stores them in the activity's fields. It then attaches click
 * listeners to five row containers, and each listener forwards to one of the activity's handler
 * methods. unbind reverses this by nulling the activity's fields and detaching each listener, and
 * it may run only once per binding.
 */
package com.belrebex.qoffice.biz.setting.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belrebex.component.widget.switchbutton.SwitchButton;
import com.belrebex.hbcy.R;

public class BaseSettingActivity_ViewBinding implements Unbinder {
  /**
   * A null value marks the binding as released, which is how unbind detects a second call.
   */
  private BaseSettingActivity target;

  /**
   * The clickable row views are kept here, not in the activity, so that unbind can detach their
   * listeners later.
   */
  private View msgSignLayout;

  private View clearLayout;

  private View fontSizeLayout;

  private View ipCallContainer;

  private View defTabLayout;

  public BaseSettingActivity_ViewBinding(final BaseSettingActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws an exception naming the field if the layout lacks the id or
    // the view has another type, so the layout and the activity's fields must stay in step.
    target.btnEarphone = Utils.findRequiredViewAsType(source, R.id.switch_btn_earphone, "field 'btnEarphone'", SwitchButton.class);
    target.btnDoubleCard = Utils.findRequiredViewAsType(source, R.id.switch_btn_double_card, "field 'btnDoubleCard'", SwitchButton.class);
    target.btnBrowser = Utils.findRequiredViewAsType(source, R.id.switch_btn_browser, "field 'btnBrowser'", SwitchButton.class);
    target.tvMsgSign = Utils.findRequiredViewAsType(source, R.id.tvMsgSign, "field 'tvMsgSign'", TextView.class);
    target.tvIpSetting = Utils.findRequiredViewAsType(source, R.id.tv_ip_setting, "field 'tvIpSetting'", TextView.class);
    target.fontSizeRedDot = Utils.findRequiredView(source, R.id.font_size_red_dot, "field 'fontSizeRedDot'");
    view = Utils.findRequiredView(source, R.id.msg_sign_layout, "method 'goMsgSignSetting'");
    msgSignLayout = view;
    // The debouncing listener drops repeated clicks that arrive before the first one is handled,
    // so a quick double tap triggers the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goMsgSignSetting();
      }
    });
    view = Utils.findRequiredView(source, R.id.clear_layout, "method 'goClearCache'");
    clearLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goClearCache();
      }
    });
    view = Utils.findRequiredView(source, R.id.font_size_layout, "method 'goFontSize'");
    fontSizeLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goFontSize();
      }
    });
    view = Utils.findRequiredView(source, R.id.ip_call_container, "method 'goIpCall'");
    ipCallContainer = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goIpCall();
      }
    });
    // The default-tab row calls onViewClicked, which takes no view argument.
    view = Utils.findRequiredView(source, R.id.def_tab_layout, "method 'onViewClicked'");
    defTabLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    BaseSettingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is copied to a local and cleared before the fields are reset, so a repeated call
    // hits the check above.
    this.target = null;

    target.btnEarphone = null;
    target.btnDoubleCard = null;
    target.btnBrowser = null;
    target.tvMsgSign = null;
    target.tvIpSetting = null;
    target.fontSizeRedDot = null;

    // Removing the listeners keeps these anonymous classes, which capture the activity, from
    // holding it through the views.
    msgSignLayout.setOnClickListener(null);
    msgSignLayout = null;
    clearLayout.setOnClickListener(null);
    clearLayout = null;
    fontSizeLayout.setOnClickListener(null);
    fontSizeLayout = null;
    ipCallContainer.setOnClickListener(null);
    ipCallContainer = null;
    defTabLayout.setOnClickListener(null);
    defTabLayout = null;
  }
}
