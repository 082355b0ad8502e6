/*
 * Connects NewMsgSettingActivity's view fields to the views in an inflated layout and disconnects
 * them again. The constructor looks up each view by id in the given root and assigns it straight
 * into the activity's fields. unbind nulls those same fields once. The ids and types here must
 * match the activity's @BindView declarations, or binding fails.
 */
package com.belrebex.qoffice.biz.setting.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belrebex.base.core.widget.timepicker.TimePicker;
import com.belrebex.component.widget.switchbutton.SwitchButton;
import com.belrebex.hbcy.R;
import com.belrebex.qoffice.biz.vote.view.ChooseType;

public class NewMsgSettingActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled. It is set to null by unbind, which marks the binding as
   * already cleared.
   */
  private NewMsgSettingActivity target;

  /**
   * ButterKnife's findRequiredViewAsType throws IllegalStateException when an id is absent from
   * source or the view is not of the given type. The quoted field name appears in that message.
   */
  public NewMsgSettingActivity_ViewBinding(NewMsgSettingActivity target, View source) {
    this.target = target;

    target.btnNewMsgAlert = Utils.findRequiredViewAsType(source, R.id.switch_btn_new_msg_receive, "field 'btnNewMsgAlert'", SwitchButton.class);
    target.btnNewMsgDetail = Utils.findRequiredViewAsType(source, R.id.switch_btn_new_msg_detail, "field 'btnNewMsgDetail'", SwitchButton.class);
    target.btnNewMsgCustomRingtone = Utils.findRequiredViewAsType(source, R.id.switch_btn_new_msg__custom_ringtone, "field 'btnNewMsgCustomRingtone'", SwitchButton.class);
    target.textCustomRingtone = Utils.findRequiredViewAsType(source, R.id.text_custom_ringtone, "field 'textCustomRingtone'", TextView.class);
    target.btnNewMsgCustomSound = Utils.findRequiredViewAsType(source, R.id.switch_btn_new_msg_custom_sound, "field 'btnNewMsgCustomSound'", SwitchButton.class);
    target.btnNewMsgCustomVibrate = Utils.findRequiredViewAsType(source, R.id.switch_btn_new_msg_custom_vibrate, "field 'btnNewMsgCustomVibrate'", SwitchButton.class);
    target.mScheduleNotifySbtn = Utils.findRequiredViewAsType(source, R.id.schedule_notify_switch, "field 'mScheduleNotifySbtn'", SwitchButton.class);
    target.mScheduleTimeLayout = Utils.findRequiredViewAsType(source, R.id.schedule_time_layout, "field 'mScheduleTimeLayout'", RelativeLayout.class);
    target.mNotifyTimeSelectDialog = Utils.findRequiredViewAsType(source, R.id.schedule_notify_time_select_dialog, "field 'mNotifyTimeSelectDialog'", ChooseType.class);
    target.mDebugNotifyTimeSelectDialog = Utils.findRequiredViewAsType(source, R.id.debug_schedule_notify_time_select_dialog, "field 'mDebugNotifyTimeSelectDialog'", TimePicker.class);
    target.mScheduleNotifyTimeTv = Utils.findRequiredViewAsType(source, R.id.schedule_notify_time, "field 'mScheduleNotifyTimeTv'", TextView.class);
    // sound_layout is bound as a plain View, so no type check is made for it.
    target.mSoundLayout = Utils.findRequiredView(source, R.id.sound_layout, "field 'mSoundLayout'");
  }

  /**
   * Clears the target reference first, so a second unbind throws instead of running twice. It then
   * drops each view reference held by the activity.
   */
  @Override
  public void unbind() {
    NewMsgSettingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnNewMsgAlert = null;
    target.btnNewMsgDetail = null;
    target.btnNewMsgCustomRingtone = null;
    target.textCustomRingtone = null;
    target.btnNewMsgCustomSound = null;
    target.btnNewMsgCustomVibrate = null;
    target.mScheduleNotifySbtn = null;
    target.mScheduleTimeLayout = null;
    target.mNotifyTimeSelectDialog = null;
    target.mDebugNotifyTimeSelectDialog = null;
    target.mScheduleNotifyTimeTv = null;
    target.mSoundLayout = null;
  }
}
