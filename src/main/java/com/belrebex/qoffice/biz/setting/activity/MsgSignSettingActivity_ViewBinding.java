/*
 * Assigns MsgSignSettingActivity's three annotated views by id, failing if any is missing from the
 * layout. No click listeners are bound here, because the activity sets up its own row listener.
 * unbind nulls the fields and throws if called a second time.
 */
package com.belrebex.qoffice.biz.setting.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belrebex.component.widget.switchbutton.SwitchButton;
import com.belrebex.hbcy.R;

public class MsgSignSettingActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind, which uses the null as a guard against a second call.
   */
  private MsgSignSettingActivity target;

  public MsgSignSettingActivity_ViewBinding(MsgSignSettingActivity target, View source) {
    this.target = target;

    target.btnMsgSign = Utils.findRequiredViewAsType(source, R.id.switch_btn_msg_sign, "field 'btnMsgSign'", SwitchButton.class);
    target.etMsgSign = Utils.findRequiredViewAsType(source, R.id.etMsgSign, "field 'etMsgSign'", EditText.class);
    target.mySignContainer = Utils.findRequiredViewAsType(source, R.id.setting_msg_group_virtual_advance, "field 'mySignContainer'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    MsgSignSettingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnMsgSign = null;
    target.etMsgSign = null;
    target.mySignContainer = null;
  }
}
