/*
 * Displays a sign-in QR code for either a meeting invite or an activity, whichever object the
 * launching Intent carries, and lets the user save the code as a PNG or, for a meeting, ask for a
 * new one. The two static starters each put one extra. onCreate reads both extras, gives the
 * meeting precedence whenever it is set, raises screen brightness (which onDestroy resets) and
 * draws the code. Confirming a refresh calls the presenter, and its onActionSuccess callback posts
 * a change event on EventBus and redraws the code.
 */
package com.belrebex.qoffice.biz.workbench.meetremind;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.belrebex.base.core.util.AppUtils;
import com.belrebex.base.core.widget.dialog.DialogUtils;
import com.belrebex.base.core.util.FileSizeUtils;
import com.belrebex.base.core.widget.fonticon.FontIcon;
import com.belrebex.base.core.widget.swipeback.SwipeBackActivity;
import com.belrebex.component.helpers.ToastUtils;
import com.belrebex.core.eventbus.ActivityChangeEvent;
import com.belrebex.core.eventbus.MeetChangeEvent;
import com.belrebex.didi.R;
import com.belrebex.qoffice.IntentWrapper;
import com.belrebex.qoffice.biz.activity.model.ActivityVO;
import com.belrebex.qoffice.biz.workbench.meetremind.reminder.MeetActionContract;
import com.belrebex.qoffice.biz.workbench.meetremind.reminder.MeetActionPresenter;
import com.belrebex.qoffice.biz.workbench.model.meetinvite.MeetInviteVo;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.io.FileOutputStream;
import java.util.UUID;

public class MeetSignQrCodeActivity extends SwipeBackActivity implements MeetActionContract.MeetActionView {

    @BindView(R.id.back)
    FontIcon backFi;
    @BindView(R.id.title)
    TextView titleTv;
    @BindView(com.belrebex.hbcy.R.id.right_tv)
    TextView rightTv;
    @BindView(com.belrebex.hbcy.R.id.des1_tv)
    TextView des1Tv;
    @BindView(com.belrebex.hbcy.R.id.qr_code_iv)
    ImageView qrCodeIv;
    @BindView(com.belrebex.hbcy.R.id.download_layout)
    LinearLayout downloadLayout;

    /**
     * Both starters use the extra keys that onCreate reads back, so changing a key here requires
     * the same change there.
     */
    public static void startForMeetInvite(Context context, MeetInviteVo meetInviteVo) {
        Intent intent = new Intent(context, MeetSignQrCodeActivity.class);
        IntentWrapper.putExtra(intent, "meetInviteVo", meetInviteVo);
        context.startActivity(intent);
    }

    public static void startForActivity(Context context, ActivityVO activityVo) {
        Intent intent = new Intent(context, MeetSignQrCodeActivity.class);
        IntentWrapper.putExtra(intent, "activityVO", activityVo);
        context.startActivity(intent);
    }

    private MeetInviteVo meetInviteVo;

    private MeetActionPresenter presenter;
    private ActivityVO activityVo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.belrebex.hbcy.R.layout.activity_meetremind_qr_code);
        ButterKnife.bind(this);

        // The presenter is created before the early finish so that onDestroy, which still runs
        // after finish, has a non-null presenter to detach.
        presenter = new MeetActionPresenter(this);
        meetInviteVo = (MeetInviteVo) IntentWrapper.getExtra(getIntent(), "meetInviteVo");
        activityVo = (ActivityVO) IntentWrapper.getExtra(getIntent(), "activityVO");

        // With neither extra there is nothing to encode, so the screen closes before anything is
        // shown.
        if (meetInviteVo == null && activityVo == null) {
            finish();
            return;
        }

        AppUtils.setMaxBrightness(this);

        titleTv.setText(com.belrebex.hbcy.R.string.meet_qr_code_title);
        if (meetInviteVo != null) {
            // The refresh button is visible only for a meeting; for an activity it is hidden. The
            // hint is a format string filled with the app name.
            rightTv.setVisibility(View.VISIBLE);
            rightTv.setText(com.belrebex.hbcy.R.string.meet_qr_code_update);
            des1Tv.setText(getString(com.belrebex.base.R.string.meet_qr_code_common_hint, getString(R.string.app_name)));
        } else {
            rightTv.setVisibility(View.GONE);
            des1Tv.setText(getString(com.belrebex.base.R.string.activity_qr_code_common_hint, getString(R.string.app_name)));
        }


        initListeners();
        updateQrCode();
    }

    private void initListeners() {
        backFi.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                finish();
            }
        });

        rightTv.setOnClickListener(this::showUpdateConfirm);

        downloadLayout.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // The cast holds because updateQrCode sets the image with setImageBitmap, which
                // wraps the bitmap in a BitmapDrawable.
                Drawable drawable = qrCodeIv.getDrawable();
                saveQrCodeImage(((BitmapDrawable) drawable).getBitmap());
            }
        });
    }

    private void showUpdateConfirm(View v) {
        // requestUpdate runs only from the confirm callback passed to the dialog.
        DialogUtils.showConfirmDialog(this, getString(com.belrebex.hbcy.R.string.meet_qr_code_update_hint_1), getString(com.belrebex.hbcy.R.string.meet_qr_code_update_hint_2), () -> {
            requestUpdate();
        });
    }

    private void requestUpdate() {
        // The meeting takes precedence, matching onCreate; the presenter answers through
        // onActionSuccess.
        if (meetInviteVo != null)
            presenter.submitMeet(meetInviteVo);
        else
            presenter.submitActivity(activityVo);
    }

    private void saveQrCodeImage(Bitmap bitmap) {
        try {
            String saveDirectory = FileSizeUtils.getSaveDirectory();
            // A random UUID name means each save writes a new file rather than overwriting an
            // earlier one.
            String fileName = UUID.randomUUID().toString() + ".png";//文件名

            // try-with-resources closes the stream before AppUtils.insertImage is handed the file,
            // so the written image is complete by then.
            try (FileOutputStream fos = new FileOutputStream(saveDirectory + File.separator + fileName)) {
                // PNG is lossless, so the quality value 100 has no effect.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
            }

            AppUtils.insertImage(this, saveDirectory, fileName);

            ToastUtils.showToast(this, com.belrebex.hbcy.R.string.meet_qr_code_download_success);
        } catch (Exception e) {
            ToastUtils.showToast(this, com.belrebex.base.R.string.save_to_local_failed);
        }
    }

    private void updateQrCode() {
        Bitmap bitmap;
        // The content combines the meeting id with its sign code, or the activity id with its QR
        // code value. The side length comes from a pixel dimension resource.
        if (meetInviteVo != null)
            bitmap = AppUtils.createQrCode(MeetRemindUtils.buildMeetSignQrContent(meetInviteVo.getMeetingId(), meetInviteVo.getSignCode()), getResources().getDimensionPixelSize(com.belrebex.base.R.dimen.meet_sign_qr_code_detail_size));
        else
            bitmap = AppUtils.createQrCode(MeetRemindUtils.buildActivityQrContent(activityVo.getActivityId(), activityVo.getQRCode()), getResources().getDimensionPixelSize(com.belrebex.base.R.dimen.meet_sign_qr_code_detail_size));

        qrCodeIv.setImageBitmap(bitmap);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Undoes setMaxBrightness from onCreate. Detaching stops the presenter from calling back
        // into a destroyed view.
        AppUtils.resetBrightness(this);
        presenter.detachView();
    }


    @Override
    public void onActionSuccess() {
        showToast(getString(com.belrebex.hbcy.R.string.meet_qr_code_update_success));

        // The meeting's id and sign code are posted so other EventBus subscribers can react. The
        // redraw below reads the current fields, so it shows a new code only if their values have
        // changed.
        if (meetInviteVo != null)
            EventBus.getDefault().post(new MeetChangeEvent(meetInviteVo.getMeetingId(), 4, meetInviteVo.getSignCode()));
        else if (activityVo != null)
            EventBus.getDefault().post(new ActivityChangeEvent());

        updateQrCode();
    }
}
