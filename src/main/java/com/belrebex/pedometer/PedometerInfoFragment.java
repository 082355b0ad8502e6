/*
 * Pedometer profile screen showing the session user's avatar and name, the goal, gender, height
 * and weight, and lifetime totals of days, distance and calories read from a cached TotalInfo.
 * Tapping the goal row opens GoalActivity; the gender, height and weight rows open PickerActivity
 * with type 1, 2 or 3 and this fragment as the ResultListener. onResult turns the picked string
 * into an int and sends it through the router's PersonInfoService. On success, onValueSaved
 * updates the profile, caches the value in preferences and refreshes the labels. Totals are
 * recalculated after a height or weight change because both feed the calorie and distance figures.
 */
package com.belrebex.pedometer;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.belrebex.base.core.BaseFragment;
import com.belrebex.base.core.util.PreferenceHelper;
import com.belrebex.base.core.util.UserSession;
import com.belrebex.base.core.widget.avatar.AvatarImageView;
import com.belrebex.base.qoffice.analytics.Analytics;
import com.belrebex.base.qoffice.event.AnalyticsEvents;
import com.belrebex.component.helpers.ToastUtils;
import com.belrebex.pedometer.model.PedometerProfile;
import com.belrebex.pedometer.model.TotalInfo;
import com.belrebex.pedometer.model.TotalInfoVo;
import com.belrebex.pedometer.service.PedometerService;
import com.belrebex.pedometer.service.StepManager;
import com.belrebex.router.service.PersonInfoService;

public class PedometerInfoFragment extends BaseFragment implements PickerActivity.ResultListener {
    @BindView(R.id.iv_sender_avatar)
    AvatarImageView mIvSenderAvatar;
    @BindView(R.id.txt_name)
    TextView mTxtName;
    @BindView(R.id.txt_goal)
    TextView mTxtGoal;
    @BindView(R.id.txt_gender)
    TextView mTxtGender;
    @BindView(R.id.txt_height)
    TextView mTxtHeight;
    @BindView(R.id.txt_weight)
    TextView mTxtWeight;
    @BindView(R.id.txt_total_day)
    TextView mTxtTotalDay;
    @BindView(R.id.txt_total_kilometer)
    TextView mTxtTotalKilometer;
    @BindView(R.id.txt_total_calorie)
    TextView mTxtTotalCalorie;
    @BindView(R.id.txt_kil_unit)
    TextView mTxtKilUnit;
    @BindView(R.id.txt_cal_unit)
    TextView mTxtCalUnit;

    private Unbinder unbinder;
    private PedometerService manager;
    /**
     * Loaded in loadUserInfo and changed by onValueSaved and setGoal; it stays null until
     * onCreateView has run.
     */
    private PedometerProfile profile;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The service is fetched here so that it is ready when onCreateView calls loadUserInfo.
        this.manager = StepManager.getInstance();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_pedometer_info, container, false);
        unbinder = ButterKnife.bind(this, view);
        loadUserInfo();
        return view;
    }

    private void loadUserInfo() {
        UserSession session = UserSession.getInstance();
        mIvSenderAvatar.setUserAvatar(session.getName(), session.getUserId());
        mTxtName.setText(session.getName());
        // The profile must be set before both refresh methods run, because both read it.
        profile = manager.getProfile();
        refreshProfileInfo();
        refreshTotalInfo();
    }

    private void refreshTotalInfo() {
        // Totals come from the "step_total_info" cache; if nothing is stored, the total fields
        // keep their layout text.
        TotalInfo totalInfo = (TotalInfo) PreferenceHelper.getInstance().getObject("step_total_info", TotalInfo.class);
        if (totalInfo != null) {
            // Calories depend on weight and height; distance depends on height alone.
            TotalInfoVo totalInfoVo = totalInfo.getTotalCal(profile.getWeight(), profile.getHeight());
            mTxtTotalCalorie.setText(totalInfoVo.getShowData());
            mTxtCalUnit.setText(totalInfoVo.getUnit());
            mTxtTotalDay.setText(totalInfo.getTotalDay() + "");
            totalInfoVo = totalInfo.getTotalDistance(profile.getHeight());
            mTxtTotalKilometer.setText(totalInfoVo.getShowData());
            mTxtKilUnit.setText(totalInfoVo.getUnit());
        }
    }

    private void refreshProfileInfo() {
        mTxtGoal.setText(profile.getGoalDes());
        mTxtGender.setText(profile.getSexDes());
        mTxtHeight.setText(profile.getHeightDes());
        mTxtWeight.setText(profile.getWeightDes());
    }

    @Override
    public void onDestroy() {
        // The null check covers a fragment that is destroyed without onCreateView having bound its
        // views.
        if (unbinder != null) {
            unbinder.unbind();
        }
        super.onDestroy();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @OnClick({R.id.back, R.id.ll_goal, R.id.ll_gender, R.id.ll_height, R.id.ll_weight})
    public void onClick(View view) {
        if (view.getId() == R.id.back) {
            getActivity().finish();
        } else if (view.getId() == R.id.ll_goal) {
            GoalActivity.start(getActivity());
        } else if (view.getId() == R.id.ll_gender) {  //点击性别Item
            // The numeric types 1, 2 and 3 must match the branches in onResult and the cases in
            // onValueSaved.
            PickerActivity.start(getActivity(), 1, this);
        } else if (view.getId() == R.id.ll_height) {  //点击身高Item
            Analytics.onEvent(AnalyticsEvents.CLICK_HEIGHT);
            PickerActivity.start(getActivity(), 2, this);
        } else if (view.getId() == R.id.ll_weight) {  //点击体重Item
            Analytics.onEvent(AnalyticsEvents.CLICK_WEIGHT);
            PickerActivity.start(getActivity(), 3, this);
        }
    }

    @Override
    public void onResult(String value, int type) {
        int infoValue;
        // For gender, a value equal to the compared literal becomes 2 and any other value becomes
        // 1.
        if (type == 1) {
            if (value.equals("")) {
                infoValue = 2;
                Analytics.onEvent(AnalyticsEvents.SET_GENDER_FEMALE);
            } else {
                infoValue = 1;
                Analytics.onEvent(AnalyticsEvents.SET_GENDER_MALE);
            }
        } else if (type == 2) {
            // parseInt throws NumberFormatException for a non-numeric picker value, and that
            // exception leaves onResult.
            infoValue = Integer.parseInt(value);
            Analytics.onEvent(AnalyticsEvents.SET_HEIGHT);
        } else if (type == 3) {
            infoValue = Integer.parseInt(value);
            Analytics.onEvent(AnalyticsEvents.SET_WEIGHT);
        } else {
            // An unknown type sends 0, and onValueSaved then changes no profile field.
            infoValue = 0;
        }

        // The request runs on the IO scheduler and its result arrives on the main thread, so
        // onValueSaved can update views; the subscription is kept in disposables.
        disposables.add(com.sankuai.waimai.router.Router.getService(PersonInfoService.class, "").setInfoByType(infoValue, type)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(result -> onValueSaved(type, result), this::onSaveError));
    }

    private void onValueSaved(int type, Integer integer) throws Exception {
        String key = null;
        // The profile stores the value returned by the service, not the value that was picked.
        switch (type) {
            case 1:
                profile.setSex(integer);
                key = "";
                break;
            case 2:
                profile.setHeight(integer);
                key = "HEIGHT";
                refreshTotalInfo();
                break;
            case 3:
                profile.setWeight(integer);
                key = "WEIGHT";
                refreshTotalInfo();
                break;
        }
        // The key is null only for unknown types, and those skip the preference write.
        if (key != null) {
            PreferenceHelper.getInstance().putInt2(key, integer);
        }
        // Runs for every type, including unknown ones.
        refreshProfileInfo();
    }

    private void onSaveError(Throwable throwable) throws Exception {
        ToastUtils.showToast(getContext(), R.string.pedometer_set_value_error);
    }

    /**
     * Updates the profile and the goal label without calling the service or writing preferences;
     * the views must already be bound.
     */
    public void setGoal(int goal) {
        profile.setGoal(goal);
        mTxtGoal.setText(profile.getGoalDes());
    }
}
