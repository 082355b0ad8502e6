/*
 * Settings screen for the workbench, with a switch for loading the system calendar and an action
 * that clears workbench data. The switch state is stored in preferences under
 * workbench_load_system_calendar. The switch is shown as on only when that preference and calendar
 * read permission both hold. Clearing asks for confirmation, runs WorkbenchManager.clearData off
 * the main thread and posts a schedule update event on success. The subscription is kept in
 * disposables and dropped in onDestroy.
 */
package com.belrebex.qoffice.biz.workbench;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belrebex.base.core.util.AppUtils;
import com.belrebex.base.core.util.PreferenceHelper;
import com.belrebex.base.core.util.RxSchedulers;
import com.belrebex.base.core.widget.dialog.CommonDialog;
import com.belrebex.base.core.widget.swipeback.SwipeBackActivity;
import com.belrebex.component.helpers.RxUtil;
import com.belrebex.component.helpers.ToastUtils;
import com.belrebex.component.widget.switchbutton.SwitchButton;
import com.belrebex.core.error.AppHelper;
import com.belrebex.core.eventbus.EventUpdateSchedule;
import com.belrebex.hbcy.R;
import com.belrebex.qoffice.biz.workbench.data.impl.WorkbenchManager;

import de.greenrobot.event.EventBus;

import java.util.HashSet;

public class WorkbenchSettingActivity extends SwipeBackActivity {

    /**
     * Holds the clear-data subscription so onDestroy can dispose it and no result callback reaches
     * a destroyed activity.
     */
    private io.reactivex.disposables.CompositeDisposable disposables = new io.reactivex.disposables.CompositeDisposable();

    @BindView(R.id.system_calendar_sbtn)
    SwitchButton systemCalendarSbtn;

    public static void start(Context context) {
        Intent intent = new Intent(context, WorkbenchSettingActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_workbench_setting);
        ButterKnife.bind(this);
        initBack();

        systemCalendarSbtn.setOnCheckedChangeListener((buttonView, isChecked) -> {
            onSystemCalendarToggled(buttonView, isChecked);
        });
    }

    private void onSystemCalendarToggled(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            // Without permission the app settings page opens so the user can grant it, yet the
            // preference is still stored as true; onResume then shows the switch off until
            // permission is granted.
            if (!AppUtils.hasPermission(this, Manifest.permission.READ_CALENDAR)) {
                AppHelper.openAppSettings(this);
            }
            PreferenceHelper.getInstance().putBoolean2("workbench_load_system_calendar", true);
        } else {
            PreferenceHelper.getInstance().putBoolean2("workbench_load_system_calendar", false);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The preference defaults to true, so on a fresh install the switch shows on as soon as
        // calendar permission is granted.
        boolean on = PreferenceHelper.getInstance().getBooleanWithDefault("workbench_load_system_calendar", true);
        boolean authorized = AppUtils.hasPermission(this, Manifest.permission.READ_CALENDAR);
        if (on && authorized) {
            systemCalendarSbtn.setCheckedImmediately(true);
        } else {
            systemCalendarSbtn.setCheckedImmediately(false);
        }
    }

    @Override
    protected void onDestroy() {
        RxUtil.dispose(disposables);
        super.onDestroy();
    }

    @OnClick(R.id.rl_clear)
    void clear() {

        // The clear starts only from the dialog's confirm callback.
        CommonDialog commonDialog = new CommonDialog(this, () -> {
            requestClearData();
        });

        TextView textView = (TextView) View.inflate(this, com.belrebex.didi.R.layout.dialog_text_view, null);
        textView.setText(getString(com.belrebex.base.R.string.wb_clear_tips));
        commonDialog.setCustomView(textView);
        commonDialog.show();
    }

    private void requestClearData() {
        // The progress shown here is hidden again in both the result handler and the failure
        // handler.
        showProgress();
        disposables.add(WorkbenchManager.getInstance().clearData()
                .compose(RxSchedulers.ioToMain())
                .subscribe(integer -> {
                    onClearResult(integer);
                }, throwable -> {
                    onClearFailed(throwable);
                }));
    }

    private void onClearResult(Integer integer) throws Exception {
        hideProgress();
        // Only a result of 0 counts as success; any other value shows the same failure toast as a
        // thrown error does.
        if (integer == 0) {
            ToastUtils.show(this, "清理成功");
            // The posted EventUpdateSchedule carries the set 2, 3 and 5 to its subscribers after a
            // successful clear.
            HashSet<Integer> set = new HashSet<>();
            set.add(2);
            set.add(3);
            set.add(5);
            EventBus.getDefault().post(new EventUpdateSchedule(set));
        } else {
            ToastUtils.show(this, "清理失败，请重试");
        }
    }

    private void onClearFailed(Throwable throwable) throws Exception {
        hideProgress();
        ToastUtils.show(this, "清理失败，请重试");
    }
}
