/*
 * Lets the user pick people to inform about their trail and a close type, then returns the chosen
 * people to the caller. Saved members are read from PreferenceHelper under "trailinformmembers" on
 * create and shown as removable avatars in a flow layout, and a person-picker result (request code
 * 10013) replaces them. Each close-type pick is written at once under "trailclosetype", while the
 * member list is written only on confirm. Confirm checks the "trail" notification channel on
 * Android O and later, then asks for location permission. Only a granted result saves, sets
 * RESULT_OK with the uids in "shareUids", and finishes.
 */
package com.belrebex.qoffice.biz.trail.presenter;

import android.app.Activity;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.internal.DebouncingOnClickListener;

import com.google.gson.reflect.TypeToken;
import com.belrebex.base.core.util.AppUtils;
import com.belrebex.base.core.util.PreferenceHelper;
import com.belrebex.base.core.widget.avatar.UserItemView;
import com.belrebex.base.core.widget.dialog.DialogUtils;
import com.belrebex.base.core.widget.fonticon.FontIcon;
import com.belrebex.base.core.widget.swipeback.SwipeBackActivity;
import com.belrebex.base.qoffice.analytics.Analytics;
import com.belrebex.base.qoffice.event.AnalyticsEvents;
import com.belrebex.component.helpers.CollectionUtils;
import com.belrebex.component.widget.scrollview.FlowLayout;
import com.belrebex.base.core.widget.dialog.ListDialog;
import com.belrebex.hbcy.R;
import com.belrebex.qoffice.IntentWrapper;
import com.belrebex.qoffice.biz.contacts.SelectPersonActivity;
import com.belrebex.qoffice.biz.contacts.SelectReceiverActivity;
import com.belrebex.qoffice.biz.contacts.model.UserVo;
import com.belrebex.qoffice.biz.trail.TrailLocationUtil;

import java.util.ArrayList;
import java.util.List;

public class TrailSettingActivity extends SwipeBackActivity {


    /**
     * Launched for a result: on a successful confirm the caller receives RESULT_OK and a
     * "shareUids" string list.
     */
    public static void start(Activity activity, int reqCode) {
        Intent intent = new Intent(activity, TrailSettingActivity.class);
        activity.startActivityForResult(intent, reqCode);
    }

    @BindView(R.id.fl_inform_list)
    FlowLayout mFlInformList;
    @BindView(R.id.txt_close_type)
    TextView mTxtCloseType;

    /**
     * Working copy of the people to inform. It starts empty, is filled from preferences, is edited
     * by avatar clicks and picker results, and is persisted only in saveAndFinish.
     */
    private ArrayList<UserVo> informMembers = new ArrayList<>();
    private String[] closeTypes;
    /**
     * Index into closeTypes. It is reset to 0 in onCreate rather than restored from preferences.
     */
    private int closeTypeIndex;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_trail_setting);
        // Binding must run first because refreshMemberViews and setCloseType use the bound views.
        ButterKnife.bind(this);
        initBack();
        // Members are loaded before the first refresh so saved people appear immediately.
        loadMembers();
        refreshMemberViews();
        // closeTypes has to be filled before setCloseType, which indexes into it. Starting at
        // index 0 also overwrites any stored close type with 0.
        closeTypes = getResources().getStringArray(R.array.close_types);
        closeTypeIndex = 0;
        setCloseType(closeTypeIndex);
    }

    @OnClick(R.id.ll_close_type)
    void choseType() {
        // Picking a row dismisses the dialog and makes the row's position the new close type,
        // which is stored at once.
        ListDialog dialog = new ListDialog(this, closeTypes);
        dialog.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                dialog.dismiss();
                closeTypeIndex = position;
                setCloseType(closeTypeIndex);
            }
        });
        dialog.show();
    }

    @OnClick(R.id.tv_confirm)
    void onConfirm() {
        NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // Notification channels exist only from Android O (API 26). If the "trail" channel is
        // turned off, a dialog offers to open app settings, and confirm stops there without
        // saving.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){
            NotificationChannel channel = manager.getNotificationChannel("trail");
            if(channel.getImportance() == NotificationManager.IMPORTANCE_NONE){
                DialogUtils.showMessageWithTitleAndConfirm(this,"如果不打开轨迹通知开关将无法正常使用轨迹","去开启", () -> openAppSettings());
                return;
            }
        }
        // The permission result arrives as a Boolean. saveAndFinish acts only on true, so a denial
        // keeps the user on this screen with nothing saved.
        TrailLocationUtil.requestLocationPermission(this)
                .subscribe(this::saveAndFinish)
        ;
    }

    private void openAppSettings(){
        // Opens the system app-details settings screen for the package named in the URI.
        Uri packageURI = Uri.parse("package:com.example.trail");
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, packageURI);
        startActivity(intent);
    }


    /**
     * On true, each member's uid is converted to a string for the "shareUids" extra. The full
     * member list is stored under "trailinformmembers" so loadMembers restores it next time. The
     * method then returns RESULT_OK and finishes. On false nothing is saved or returned.
     */
    private void saveAndFinish(Boolean isOpen) throws Exception {
        if (isOpen) {
            Intent data = new Intent();
            ArrayList<String> uidList = new ArrayList<>();
            if (informMembers != null) {
                for (UserVo vo : informMembers) {
                    uidList.add(String.valueOf(vo.uid));
                }
            }
            //保存已通知人员列表
            PreferenceHelper.getInstance().putObject("trailinformmembers", informMembers);
            data.putStringArrayListExtra("shareUids", uidList);
            setResult(RESULT_OK, data);
            finish();
            Analytics.onEvent(AnalyticsEvents.TRAIL_SETTING_CONFIRM);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            // 10013 is the request code that both pickers are started with in refreshMemberViews.
            // The picked list replaces the current members rather than adding to them, and an
            // empty or missing list leaves no members.
            if (requestCode == 10013) {
                List<UserVo> informList = (List<UserVo>) IntentWrapper.getExtra(data, "userList");
                informMembers.clear();
                if (!CollectionUtils.isEmpty(informList)) {
                    informMembers.addAll(informList);
                }
                refreshMemberViews();
            }
        }
    }

    /**
     * Shows the label at the given index and immediately stores the index under "trailclosetype".
     * The index must lie within closeTypes.
     */
    private void setCloseType(int type){
        mTxtCloseType.setText(closeTypes[type]);
        PreferenceHelper.getInstance().putInt2("trailclosetype", type);
    }

    /**
     * Reads the stored list through a Gson TypeToken so the elements come back as UserVo. Nothing
     * is added when the stored list is empty or absent.
     */
    private void loadMembers() {
        List<UserVo> saveInforms = (List<UserVo>) PreferenceHelper.getInstance().getObject("trailinformmembers", new TypeToken<List<UserVo>>() {
        }.getType());
        if (!CollectionUtils.isEmpty(saveInforms)) {
            informMembers.addAll(saveInforms);
        }
    }

    /**
     * Rebuilds the flow layout from scratch: one avatar per member, then the add icon last. Sizes
     * pass through AppUtils.dimensionToPx. Avatars get 55 by 80 and the add icon gets 45 by 45.
     */
    private void refreshMemberViews() {
        mFlInformList.removeAllViews();
        int size = AppUtils.dimensionToPx(this, 45);
        int maxSpace = AppUtils.dimensionToPx(this, 55);
        int height = AppUtils.dimensionToPx(this, 80);
        for (final UserVo user : informMembers) {
            UserItemView view = new UserItemView(this);
            view.setUser(user.name, String.valueOf(user.uid));
            // Tapping an avatar removes both that view and the member in place, without a full
            // rebuild. The removal is saved only when the user confirms.
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    mFlInformList.removeView(v);
                    informMembers.remove(user);
                }
            });
            mFlInformList.addView(view, maxSpace, height);
        }
        FontIcon iconView = (FontIcon) LayoutInflater.from(this).inflate(R.layout.add_item, mFlInformList, false);
        mFlInformList.addView(iconView, size, size);
        iconView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                // With no members, the plain person picker opens. Otherwise the receiver picker is
                // passed the current member list. Both report back through onActivityResult with
                // code 10013.
                if (CollectionUtils.isEmpty(informMembers)) {
                    SelectPersonActivity.startForResult(TrailSettingActivity.this, 1, 500, 0, 49, 10013);
                } else {
                    SelectReceiverActivity.startForResult(TrailSettingActivity.this, 1, 500, 0, 49, informMembers, 10013);
                }
            }
        });
    }

}
