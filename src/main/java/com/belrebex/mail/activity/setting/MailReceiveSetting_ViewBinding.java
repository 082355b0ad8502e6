/*
 * Wires MailReceiveSetting to its layout through ButterKnife. Ten view fields are filled, and two
 * rows get click handlers that call goContenSetting and goLoadImgSetting. Both clickable rows are
 * also stored in the target's fields, so one view serves as a field and as a click source. unbind
 * runs once: it nulls the fields, then removes the two listeners through the binding's own
 * references.
 */
package com.belrebex.mail.activity.setting;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.belrebex.component.widget.switchbutton.SwitchButton;
import com.belrebex.mail.R;

public class MailReceiveSetting_ViewBinding implements Unbinder {
  private MailReceiveSetting target;

  /**
   * View references kept only so unbind can detach their listeners.
   */
  private View receiveContenLayoutView;

  private View loadImgSettingView;

  public MailReceiveSetting_ViewBinding(final MailReceiveSetting target, View source) {
    this.target = target;

    View view;
    target.topBar = Utils.findRequiredViewAsType(source, R.id.top_bar, "field 'topBar'", RelativeLayout.class);
    // back is bound as a plain View, with no type check.
    target.back = Utils.findRequiredView(source, R.id.back, "field 'back'");
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.autoModeSettingLayout = Utils.findRequiredViewAsType(source, R.id.auto_mode_setting_layout, "field 'autoModeSettingLayout'", LinearLayout.class);
    target.replyingSwbt = Utils.findRequiredViewAsType(source, R.id.replying_swbt, "field 'replyingSwbt'", SwitchButton.class);
    target.loadImgSettingLayout = Utils.findRequiredViewAsType(source, R.id.load_img_setting, "field 'loadImgSettingLayout'", LinearLayout.class);
    target.footLayout = Utils.findRequiredViewAsType(source, R.id.foot_layout, "field 'footLayout'", LinearLayout.class);
    target.receiveContenLayout = Utils.findRequiredViewAsType(source, R.id.receive_conten_layout, "field 'receiveContenLayout'", LinearLayout.class);
    target.receiveContenView = Utils.findRequiredViewAsType(source, R.id.receive_conten_view, "field 'receiveContenView'", TextView.class);
    target.receiveImgView = Utils.findRequiredViewAsType(source, R.id.receive_img_view, "field 'receiveImgView'", TextView.class);
    // receive_conten_layout is looked up a second time, now as the click source; it is the same
    // view as receiveContenLayout above.
    view = Utils.findRequiredView(source, R.id.receive_conten_layout, "method 'goContenSetting'");
    receiveContenLayoutView = view;
    // The debouncing listener drops repeat clicks until the main thread re-enables it, so a quick
    // double tap usually runs goContenSetting once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goContenSetting();
      }
    });
    // load_img_setting is likewise both the loadImgSettingLayout field and the trigger for
    // goLoadImgSetting.
    view = Utils.findRequiredView(source, R.id.load_img_setting, "method 'goLoadImgSetting'");
    loadImgSettingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goLoadImgSetting();
      }
    });
  }

  @Override
  public void unbind() {
    MailReceiveSetting target = this.target;
    // The target is nulled on the first call, so a repeated unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topBar = null;
    target.back = null;
    target.title = null;
    target.autoModeSettingLayout = null;
    target.replyingSwbt = null;
    target.loadImgSettingLayout = null;
    target.footLayout = null;
    target.receiveContenLayout = null;
    target.receiveContenView = null;
    target.receiveImgView = null;

    receiveContenLayoutView.setOnClickListener(null);
    receiveContenLayoutView = null;

    loadImgSettingView.setOnClickListener(null);
    loadImgSettingView = null;
  }
}
