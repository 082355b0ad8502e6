/*
 * Lets the user choose whether their steps appear on the leaderboard. The switch stays behind a
 * progress dialog until StepManager reports the current setting, which is then shown without
 * firing the change listener. Switching off asks for confirmation first. Each change is sent
 * through setAddLeaderboard2, and only a result of 0 caches the new state and posts
 * PedometerSwitchEvent.
 */
package com.belrebex.pedometer;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.CompoundButton;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belrebex.base.core.AppBaseActivity;
import com.belrebex.base.core.util.PreferenceHelper;
import com.belrebex.base.core.util.RxSchedulers;
import com.belrebex.base.core.widget.dialog.DialogUtils;
import com.belrebex.component.helpers.ToastUtils;
import com.belrebex.component.widget.switchbutton.SwitchButton;
import com.belrebex.pedometer.event.PedometerSwitchEvent;
import com.belrebex.pedometer.service.StepManager;

import de.greenrobot.event.EventBus;

public class PedometerSettingActivity extends AppBaseActivity {

    @BindView(R.id.sw_floor)
    com.belrebex.component.widget.switchbutton.SwitchButton mAddRank;

    public static void start(Context context) {
        Intent intent = new Intent(context, PedometerSettingActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pedometer_setting);

        ButterKnife.bind(this);

        initBack();

        showProgressDialog();

        // setCheckedNoEvent shows the loaded state without calling onAddRankChanged. The change
        // listener is attached only afterwards.
        disposables.add(StepManager.getInstance().observeStepSupport().compose(RxSchedulers.mainThread()).subscribe(enabled -> {
            mAddRank.setCheckedNoEvent(enabled);
            //设置中加入排行榜
            PreferenceHelper.getInstance().putBoolean2("pedometerAddRank", enabled);

            hideProgressDialog();
        }, this::onLoadError));

        mAddRank.setOnCheckedChangeListener(this::onAddRankChanged);
    }

    /**
     * If loading fails, the dialog is dismissed and an error toast is shown; the switch keeps its
     * default state.
     */
    private void onLoadError(Throwable throwable) {
        hideProgressDialog();
        ToastUtils.showToast(this, "请求数据失败，请检查网络后重试");
    }

    private void onAddRankChanged(CompoundButton buttonView, boolean isChecked) {
        // Turning the switch off needs confirmation: confirming runs cancelAddRank, and declining
        // sets the switch back on silently. Turning it on is sent straight away.
        if (!isChecked) {
            DialogUtils.showTextDialog(this, "选择不加入排行榜，其他人将不会看到您的步数及排行", this::cancelAddRank, () -> {
                revertAddRank(isChecked);
            });
        } else {
            setAddRank(isChecked);
        }
    }

    private void cancelAddRank() {
        showProgressDialog();
        // The progress dialog shown here is closed inside setAddRank's result or error handler.
        setAddRank(false);
    }

    private void revertAddRank(boolean isChecked) {
        mAddRank.setCheckedNoEvent(!isChecked);
    }

    private void setAddRank(boolean isChecked) {
        // A result of 0 means success; any other value or an error only shows a toast.
        disposables.add(StepManager.getInstance().setAddLeaderboard2(isChecked).compose(RxSchedulers.mainThread()).subscribe(integer -> {
            hideProgressDialog();
            if (integer != 0) {
                ToastUtils.showToast(this, "设置失败，请检查网络后重试");
            } else {
                EventBus.getDefault().post(new PedometerSwitchEvent(isChecked));
                //设置中加入排行榜
                PreferenceHelper.getInstance().putBoolean2("pedometerAddRank", isChecked);
            }
        }, e -> {
            hideProgressDialog();
            ToastUtils.showToast(this, "设置失败，请检查网络后重试");
        }));
    }
}
