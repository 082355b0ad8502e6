/*
 * Shows a single-column picker for gender, height or weight, chosen by the "type" extra, and
 * starts it at the value in the current StepManager profile. A confirmed choice is both set as the
 * activity result and passed to a static ResultListener. The listener and a launch counter are
 * static and shared, so a picker that closes late cannot clear the listener that belongs to a
 * newer one.
 */
package com.belrebex.pedometer;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belrebex.base.core.widget.timepicker.PickerView;
import com.belrebex.pedometer.model.PedometerProfile;
import com.belrebex.pedometer.service.StepManager;

import java.util.ArrayList;
import java.util.List;

public class PickerActivity extends Activity implements PickerView.OnSelectListener {

    /**
     * Heights run from 60 to 230, which is 171 entries, and weights from 25 to 205, which is 181
     * entries, stored as strings so they can be matched to the profile's value.
     */
    private static List<String> heightOptions = new ArrayList<>();
    private static List<String> weightOptions = new ArrayList<>();
    private static List<String> genderOptions = new ArrayList<String>() {
        {
            add("男");
            add("女");
        }
    };

    /**
     * Static, so only one picker's listener is held at a time. It is cleared in onDestroy of the
     * most recently started picker.
     */
    private static ResultListener resultListener;
    /**
     * Goes up by one on each start call. Each instance copies it in onCreate, so onDestroy can
     * tell whether it is still the newest launch.
     */
    private static int latestLaunch;

    static {
        for (int i = 60; i <= 230; i++) {
            heightOptions.add(Integer.toString(i));
        }

        for (int i = 25; i <= 205; i++) {
            weightOptions.add(Integer.toString(i));
        }
    }

    @BindView(R.id.picker_view)
    PickerView pickerView;

    @BindView(R.id.tv_title)
    TextView tvTitle;

    private String selectedValue;
    private int pickerType;
    private PedometerProfile profile;
    private int launchId;

    public static void start(Activity activity, int type, ResultListener listener) {
        Intent intent = new Intent(activity, PickerActivity.class);
        intent.putExtra("type", type);
        // The type also serves as the request code, so onActivityResult can tell which field was
        // picked.
        activity.startActivityForResult(intent, type);
        resultListener = listener;
        latestLaunch++;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_picker);
        ButterKnife.bind(this);
        launchId = latestLaunch;
        profile = StepManager.getInstance().getProfile();
        pickerType = getIntent().getIntExtra("type", -1);
        setupPicker(pickerType);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // For example, if picker A is launched (count 1) and then picker B (count 2), A's
        // onDestroy sees 1 and not 2, so it leaves B's listener in place.
        if (launchId == latestLaunch) {
            resultListener = null;
        }
    }

    private void setupPicker(int type) {
        pickerView.setOnSelectListener(this);

        switch (type) {
            case 1:
                tvTitle.setText(getString(R.string.gender));
                pickerView.setDataAndSelect(genderOptions);
                String sex = profile.getSexDes();
                // A profile with no gender set preselects nothing, and selectedValue stays null
                // until the user scrolls.
                if (!sex.equals("未设置")) {
                    pickerView.setSelected(sex);
                    selectedValue = sex;
                }
                break;
            case 2:
                tvTitle.setText(getString(R.string.height));
                pickerView.setDataAndSelect(heightOptions);
                pickerView.setSelected(String.valueOf(profile.getHeight()));
                selectedValue = String.valueOf(profile.getHeight());
                break;
            case 3:
                tvTitle.setText(getString(R.string.weight));
                pickerView.setDataAndSelect(weightOptions);
                pickerView.setSelected(String.valueOf(profile.getWeight()));
                selectedValue = String.valueOf(profile.getWeight());
                break;
            // An unknown or missing type, which reads as -1, closes the picker straight away.
            default:
                closeActivity();

        }

    }

    @OnClick(R.id.btnCancel)
    void cancel() {
        closeActivity();
    }

    @OnClick(R.id.btnConfirm)
    void confirm() {
        // The value is delivered twice: through the activity result and through the static
        // listener, if one is set.
        Intent intent = new Intent();
        intent.putExtra("data", selectedValue);
        setResult(RESULT_OK, intent);

        if (resultListener != null) {
            resultListener.onResult(selectedValue, pickerType);
        }

        closeActivity();
    }

    private void closeActivity() {
        finish();
        overridePendingTransition(R.anim.abc_fade_in, R.anim.abc_fade_out);
    }

    @Override
    public void onSelect(PickerView view, int position, String selectedValue) {
        this.selectedValue = selectedValue;
    }

    public interface ResultListener {
        void onResult(String selected, int requestCode);
    }

}
