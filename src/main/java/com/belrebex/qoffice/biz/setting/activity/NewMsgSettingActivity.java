/*
 * Shows the new-message and schedule-reminder settings screen and persists them through the
 * inherited prefs store. The base class's refreshView hook loads each switch from prefs, and its
 * saveSettings hook writes them back. Listeners set up in onCreate tie the switches together: the
 * receive switch acts as a master over the detail, ringtone, vibrate and sound switches, and the
 * detail switch also reports its state to the push service. The schedule switch shows or hides the
 * reminder-time row, whose picker updates notifyTime. onDestroy schedules the daily alarm from the
 * stored switch value.
 */
package com.belrebex.qoffice.biz.setting.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.internal.DebouncingOnClickListener;

import com.belrebex.base.core.util.AppUtils;
import com.belrebex.base.core.widget.timepicker.TimePicker;
import com.belrebex.component.widget.switchbutton.SwitchButton;
import com.belrebex.hbcy.R;
import com.belrebex.protocol.pushcenter.IosTokenClient;
import com.belrebex.protocol.pushcenter.SetPushTypeCallback;
import com.belrebex.qoffice.biz.schedule.ScheduleAlarmHelper;
import com.belrebex.qoffice.biz.setting.BasicSettingActivity;
import com.belrebex.qoffice.biz.vote.view.ChooseType;
import com.belrebex.qoffice.biz.vote.view.OnChooseTypeListener;

public class NewMsgSettingActivity extends BasicSettingActivity {


    @BindView(R.id.switch_btn_new_msg_receive)
    SwitchButton btnNewMsgAlert;
    @BindView(R.id.switch_btn_new_msg_detail)
    SwitchButton btnNewMsgDetail;
    @BindView(R.id.switch_btn_new_msg__custom_ringtone)
    SwitchButton btnNewMsgCustomRingtone;
    @BindView(R.id.text_custom_ringtone)
    TextView textCustomRingtone;
    @BindView(R.id.switch_btn_new_msg_custom_sound)
    SwitchButton btnNewMsgCustomSound;
    @BindView(R.id.switch_btn_new_msg_custom_vibrate)
    SwitchButton btnNewMsgCustomVibrate;


    @BindView(R.id.schedule_notify_switch)
    SwitchButton mScheduleNotifySbtn;//日程提醒开关
    @BindView(R.id.schedule_time_layout)
    RelativeLayout mScheduleTimeLayout;
    @BindView(R.id.schedule_notify_time_select_dialog)
    ChooseType mNotifyTimeSelectDialog;//日程提醒时间选择
    @BindView(R.id.debug_schedule_notify_time_select_dialog)
    TimePicker mDebugNotifyTimeSelectDialog;//日程提醒时间选择
    @BindView(R.id.schedule_notify_time)
    TextView mScheduleNotifyTimeTv;
    @BindView(R.id.sound_layout)
    View mSoundLayout;

    /**
     * Reminder time currently shown and picked. It is read from prefs in onCreate, replaced by
     * each picker choice, and written back under "scheduleNotifyTime" only by saveSettings.
     */
    private String                                    notifyTime;

    /**
     * Launches this screen from the given activity with an explicit intent that carries no extras.
     */
    public static void start(Activity activity) {
        Intent intent = new Intent(activity, NewMsgSettingActivity.class);
        activity.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.new_msg_setting;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Brightness is reset before super.onCreate, so it happens before the base class sets up
        // the screen.
        AppUtils.resetBrightness(this);
        super.onCreate(savedInstanceState);

        // With no saved "scheduleNotifyTime", the default is the sixth entry (index 5) of the same
        // array the picker is filled from. That array must therefore have at least six entries.
        notifyTime = prefs.getStringWithDefault("scheduleNotifyTime", getResources().getStringArray(com.belrebex.base.R.array.schedule_daily_notify_time)[5]);

        initBack();

        mNotifyTimeSelectDialog.setTitle(getString(com.belrebex.base.R.string.setting_schedule_notify_time));

        // Turning the master off clears all four child switches. Clearing the detail switch this
        // way goes through its own listener below, so it can also send a push-type request.
        btnNewMsgAlert.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (!isChecked) {
                    btnNewMsgDetail.setChecked(isChecked);
                    btnNewMsgCustomRingtone.setChecked(isChecked);
                    btnNewMsgCustomVibrate.setChecked(isChecked);
                    btnNewMsgCustomSound.setChecked(isChecked);
                }
            }
        });

        btnNewMsgDetail.setOnCheckedChangeListener(new CompoundButton
                .OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, final boolean isChecked) {

                // Checked sends push type 0 and unchecked sends 1. The callback handles success
                // and failure of that request.
                IosTokenClient.get().async_setPushType(isChecked ? 0 : 1, new SetPushTypeCallback() {
                    @Override
                    protected void process(int errCode) {

                        if (errCode == 0) {

                            // Only a successful request that enabled details also turns the master
                            // on. A successful disable leaves the master as it is.
                            if (isChecked) {
                                btnNewMsgAlert.setChecked(isChecked);
                            }

                        } else {

                            // On a nonzero errCode the switch is set back. That change does not
                            // send another request.
                            btnNewMsgDetail.setCheckedNoEvent(!isChecked);

                        }

                    }
                });
            }
        });

        // Ringtone, vibrate and sound all follow one rule: checking the child checks the master,
        // and unchecking it leaves the master alone. So a checked child never stays under an
        // unchecked master.
        btnNewMsgCustomRingtone.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                if (isChecked) {
                    btnNewMsgAlert.setChecked(isChecked);
                }

            }
        });

        btnNewMsgCustomVibrate.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                if (isChecked) {
                    btnNewMsgAlert.setChecked(isChecked);
                }

            }
        });

        btnNewMsgCustomSound.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                if (isChecked) {
                    btnNewMsgAlert.setChecked(isChecked);
                }
            }
        });

        // The time row is shown only while schedule reminders are on. It therefore follows
        // whatever state refreshView or the user gives this switch.
        mScheduleNotifySbtn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    mScheduleTimeLayout.setVisibility(View.VISIBLE);
                } else {
                    mScheduleTimeLayout.setVisibility(View.GONE);
                }
            }
        });

        // Debounced so a quick double tap does not reopen the picker. The picker opens with the
        // current notifyTime preselected.
        mScheduleTimeLayout.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {

                mNotifyTimeSelectDialog.setVisibility(View.VISIBLE);
                mNotifyTimeSelectDialog.setSelected(notifyTime);

            }
        });

        mScheduleNotifyTimeTv.setText(notifyTime);
        mNotifyTimeSelectDialog.setData(getResources().getStringArray(com.belrebex.base.R.array.schedule_daily_notify_time));
        // A choice updates the field and the label at once. Nothing is stored until saveSettings
        // runs.
        mNotifyTimeSelectDialog.setPickerListener(new OnChooseTypeListener() {
            @Override
            public void onChooseType(String choose) {
                notifyTime = choose;
                mScheduleNotifyTimeTv.setText(notifyTime);
            }
        });

        // The label is three resource strings joined with no separator: message_play, then the app
        // name, then ringtone.
        StringBuffer sb = new StringBuffer();
        sb.append(getResources().getString(com.belrebex.base.R.string.message_play)).append(getResources().getString(com.belrebex.didi.R.string.app_name)).append(getResources().getString(com.belrebex.base.R.string.ringtone));

        textCustomRingtone.setText(sb.toString());
    }

    /**
     * Loads every switch from prefs, then on first run forces them all on. Each setChecked here
     * can run the listeners from onCreate, so loading can cascade, for example into the master and
     * push-type logic.
     */
    @Override
    protected void refreshView() {

        btnNewMsgAlert.setChecked(prefs.getBooleanOrFalse("NewMsgAlert"));
        btnNewMsgDetail.setChecked(prefs.getBooleanOrFalse("NewMsgDetail"));

        // A missing key means reminders default to on. An existing key is read as stored.
        if (!prefs.contains("scheduleNotifySwitch")) {
            mScheduleNotifySbtn.setChecked(true);
        } else {
            mScheduleNotifySbtn.setChecked(prefs.getBooleanOrFalse("scheduleNotifySwitch"));
        }

        // These three are stored as ints where 0 means on. A stored 0 checks the switch, and any
        // other value, such as the 1 that saveSettings writes for off, unchecks it.
        btnNewMsgCustomRingtone.setChecked(prefs.getInt("NewMsgCustomRingtone") == 0);
        btnNewMsgCustomVibrate.setChecked(prefs.getInt("NewMsgCustomVibrate") == 0);
        btnNewMsgCustomSound.setChecked(prefs.getInt("NewMsgCustomSound") == 0);

        // On first run every switch is turned on and the first-run flag is written. Later calls
        // then keep the loaded values.
        if (isMsgSignEmpty()) {
            btnNewMsgAlert.setChecked(true);
            btnNewMsgDetail.setChecked(true);
            mScheduleNotifySbtn.setChecked(true);
            btnNewMsgCustomRingtone.setChecked(true);
            btnNewMsgCustomVibrate.setChecked(true);
            btnNewMsgCustomSound.setChecked(true);

            prefs.putBoolean2("HasInit", true);
        }

    }

    /**
     * Writes back every switch and the reminder time. The custom ringtone, vibrate and sound
     * switches are stored as 0 when checked and 1 when not, matching the reading in refreshView.
     */
    @Override
    protected void saveSettings() {

        prefs.putBoolean2("NewMsgAlert", btnNewMsgAlert.isChecked());
        prefs.putBoolean2("NewMsgDetail", btnNewMsgDetail.isChecked());
        prefs.putInt2("NewMsgCustomRingtone", btnNewMsgCustomRingtone.isChecked() ? 0 : 1);
        prefs.putInt2("NewMsgCustomVibrate", btnNewMsgCustomVibrate.isChecked() ? 0 : 1);
        prefs.putInt2("NewMsgCustomSound", btnNewMsgCustomSound.isChecked() ? 0 : 1);

        prefs.putBoolean2("scheduleNotifySwitch", mScheduleNotifySbtn.isChecked());
        prefs.putString2("scheduleNotifyTime", this.notifyTime);
    }

    /**
     * Reports first run until "HasInit" has been stored as true, which refreshView does the first
     * time it runs.
     */
    @Override
    protected boolean isMsgSignEmpty() {
        return !prefs.getBooleanOrFalse("HasInit");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Uses the stored switch value, not the live switch. The alarm therefore depends on what
        // saveSettings last wrote.
        if(prefs.getBooleanOrFalse("scheduleNotifySwitch")){
            ScheduleAlarmHelper.getInstance().scheduleDailyAlarm(this);
        }
    }
}
