/*
 * Records a short video with the camera preview, then loops it back for the user to keep or
 * discard. The static start requests camera, audio and storage permissions before opening the
 * screen for a result. VideoPresenter drives the camera and recording and calls back through the
 * VideoView2 and RotationProvider methods. Button callbacks from VedioRecorderButton start and
 * stop recording. showRecordingFinished measures the file and switches the layout between the
 * record state (resetRecordUi) and the playback state (showPlayback). Confirming returns the file
 * path, duration, size and a saved thumbnail with its dimensions to the caller.
 */
package com.belrebex.qoffice.biz.video.ui;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.MediaController;
import android.widget.TextView;
import android.widget.VideoView;

import butterknife.BindView;
import butterknife.OnClick;

import com.belrebex.base.R;
import com.belrebex.base.core.AppBaseActivity;
import com.belrebex.base.core.util.AppUtils;
import com.belrebex.base.core.util.Size;
import com.belrebex.base.core.widget.VedioRecorderButton;
import com.belrebex.base.core.widget.dialog.CommonDialog;
import com.belrebex.base.core.widget.dialog.DialogUtils;
import com.belrebex.component.AppContext;
import com.belrebex.component.helpers.BitmapUtil;
import com.belrebex.component.helpers.FileUtils;
import com.belrebex.component.helpers.ImagePathUtils;
import com.belrebex.component.helpers.MainThread;
import com.belrebex.component.helpers.ToastUtils;
import com.belrebex.qoffice.biz.video.rotation.RotationProvider;
import com.belrebex.qoffice.biz.video.presenter.VideoControl;
import com.belrebex.qoffice.biz.video.presenter.VideoPresenter;
import com.belrebex.qoffice.biz.video.view.VideoView2;
import com.belrebex.qoffice.biz.video.ui.view.AspectFrameLayout;
import com.tbruyelle.rxpermissions2.RxPermissions;

import java.io.File;

public class VedioActivity extends AppBaseActivity implements VedioRecorderButton.RecordListener, RotationProvider, VideoView2 {
    @BindView(R.id.video_preview)
    VideoView mVideoView;
    @BindView(R.id.previewContainer)
    AspectFrameLayout mPreviewContainer;
    @BindView(R.id.switching_btn)
    View mSwitchView;
    @BindView(com.belrebex.hbcy.R.id.vedio_record)
    VedioRecorderButton mRecorderBtn;
    @BindView(R.id.text)
    TextView mTextView;
    @BindView(com.belrebex.hbcy.R.id.title_layout)
    View mTopView;
    @BindView(R.id.bottom)
    View mBottomView;

    /**
     * Created in onCreate before any lifecycle callback uses it. It owns the record file that
     * every button handler reads back through getRecordFile.
     */
    private VideoControl presenter;

    /**
     * Playback position in milliseconds, captured in onPause only while the preview video is
     * playing. A positive value makes onResume seek back to it, and it is then cleared to 0.
     */
    private int savedPosition;
    /**
     * Recorded length in whole seconds, set in showRecordingFinished and returned as the
     * "duration" extra.
     */
    private int duration;
    //是否在录制状态
    private boolean recordPending;

    /**
     * Flags the calling base activity as requesting permission for the whole request.
     * RxPermissions emits a single boolean for the set of three permissions, which launchRecorder
     * then acts on.
     */
    public static void start(final Activity activity, final int reqCode) {
        if (activity instanceof AppBaseActivity) {
            ((AppBaseActivity) activity).setRequestingPermission(true);
        }

        RxPermissions rxPermissions = new RxPermissions(activity);
        rxPermissions.request(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(granted -> launchRecorder(activity, reqCode, granted));
    }

    /**
     * Clears the requesting flag whatever the outcome. Only a granted result opens this screen for
     * reqCode; a refusal shows a toast and nothing opens.
     */
    private static void launchRecorder(Activity activity, int reqCode, Boolean granted) throws Exception {
        if (activity instanceof AppBaseActivity) {
            ((AppBaseActivity) activity).setRequestingPermission(false);
        }

        if (granted) {
            Intent intent = new Intent(activity, VedioActivity.class);
            activity.startActivityForResult(intent, reqCode);
        } else {
            ToastUtils.show(activity, R.string.quanxian_reject);
        }
    }


    @Override
    public int getLayoutId() {
        return com.belrebex.hbcy.R.layout.activity_vedio;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter gets this activity both as its view and as its rotation source, so
        // getRotation and showPreview are answered from here.
        presenter = new VideoPresenter(this, this);
        presenter.onCreate(savedInstanceState);
        mRecorderBtn.setListener(this);

        // The controller is attached but kept invisible, so the preview loops with no playback
        // controls on screen.
        MediaController mediaController = new MediaController(this);
        mediaController.setVisibility(View.INVISIBLE);
        mVideoView.setMediaController(mediaController);
        mVideoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                // Playback of the recorded clip starts as soon as it is prepared and loops until
                // resetRecordUi stops it.
                mp.start();
                mp.setLooping(true);
            }
        });
        mVideoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                // Returning true marks the error as handled, which stops the default error
                // callbacks from running.
                mVideoView.stopPlayback();
                return true;
            }
        });

        if (android.os.Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            mVideoView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The camera preview is restarted on every resume because onPause closes the camera.
        presenter.startPreview();

        if (savedPosition > 0) {
            mVideoView.start();
            mVideoView.seekTo(savedPosition);
            savedPosition = 0;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        presenter.closeCamera();
        // When the clip is playing, only its position is kept and the screen survives. In any
        // other state the recording is stopped and the activity finishes, so leaving the app
        // mid-recording discards the session rather than resuming it.
        if (mVideoView.isPlaying()) {
            savedPosition = mVideoView.getCurrentPosition();
            mVideoView.pause();
        } else {
            presenter.stopRecording();
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.onDestroy();
    }

    @Override
    public int getRotation() {
        // Display rotation constant for the presenter to orient capture.
        return getWindowManager().getDefaultDisplay().getRotation();
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    @Override
    public void showPreview(Size previewSize, View previewView) {
        if (mPreviewContainer == null || previewView == null) {
            return;
        }

        mPreviewContainer.removeAllViews();
        mPreviewContainer.addView(previewView);
        // The container ratio is height over width; a 1920x1080 preview size gives 1080 / 1920 =
        // 0.5625.
        mPreviewContainer.setAspectRatio((double) previewSize.getHeight() / previewSize.getWidth());
    }

    @Override
    public void hideLoading() {
        // Shows the record-failure toast and closes the screen.
        ToastUtils.show(AppContext.getContext(), R.string.record_fail);
        finish();
    }

    @Override
    public void showLoading() {
        // Hides the hint and title after one second, but only when the presenter already has a
        // record file on disk.
        hideHintDelayed();
    }

    @OnClick(com.belrebex.didi.R.id.back)
    void onBack() {
        if (presenter == null) {
            finish();
            return;
        }

        // With no recorded file there is nothing to lose, so the screen closes at once. Otherwise
        // the user must confirm in a dialog, which deletes the file before closing.
        final File file = presenter.getRecordFile();
        if (file == null || !file.exists()) {
            finish();
            return;
        }

        DialogUtils.showMessageWithConfirm(this, "关闭后，你的视频将被删除，确认关闭吗？", new CommonDialog.OnConfirmListener() {
            @Override
            public void onConfirm() {
                file.delete();
                finish();
            }
        });
    }

    @OnClick(R.id.switching_btn)
    void onSwitch() {
        presenter.switchCamera();
    }

    @Override
    public void showCameraError() {
        if (mPreviewContainer != null) {
            mPreviewContainer.removeAllViews();
        }
    }

    @OnClick(R.id.cancel)
    void onCancel() {
        File recordFile = presenter.getRecordFile();
        if (recordFile != null && recordFile.exists()) {
            recordFile.delete();
        }

        // Returns to the record state after discarding the clip, so the user can record again.
        resetRecordUi();
    }

    @OnClick(com.belrebex.hbcy.R.id.confirm)
    void onConfirm() {
        final File file = presenter.getRecordFile();
        if (!file.exists()) {
            return;
        }

        // Splits the absolute path at its last separator: "/a/b/c.mp4" gives parent "/a/b" and
        // name "c.mp4", which insertVideo receives.
        String mediaPath = file.getAbsolutePath();
        int lastSeparator = mediaPath.lastIndexOf(File.separator);
        String parent = mediaPath.substring(0, lastSeparator);
        String fileName = mediaPath.substring(lastSeparator + 1, mediaPath.length());
        AppUtils.insertVideo(getActivity(), parent, fileName);


        Intent intent = new Intent();
        intent.putExtra("duration", duration);
        intent.putExtra("vediopath", file.getAbsolutePath());
        intent.putExtra("size", file.length());

        // If no thumbnail can be made, the method returns with no result set and the screen stays
        // open.
        Bitmap thumbnail = ImagePathUtils.getVideoThumbnail(file.getAbsolutePath());
        if (thumbnail == null) {
            return;
        }

        File thumbnailFile = FileUtils.createImageFile(this);
        // The result is set and the screen finishes only when the thumbnail saves at quality 100.
        // The bitmap is recycled after its width and height are read into the extras.
        if (BitmapUtil.saveBitmap(thumbnailFile.getAbsolutePath(), thumbnail, 100)) {
            intent.putExtra("picturepath", thumbnailFile.getAbsolutePath());
            intent.putExtra("width", thumbnail.getWidth());
            intent.putExtra("height", thumbnail.getHeight());
            thumbnail.recycle();

            setResult(RESULT_OK, intent);
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        onBack();
    }

    @Override
    public void onRecordStart() {
        // Marks that a user-started recording is in progress, so the next finished callback is
        // handled as a new clip.
        recordPending = true;
        presenter.startRecording();
    }

    @Override
    public void onRecordStop() {
        presenter.stopRecording();
    }

    @Override
    public void showRecordingFinished() {
        // Once the activity is finishing, a recording that completes late is deleted instead of
        // shown.
        if (isFinished()) {
            File file = presenter.getRecordFile();
            if (file != null && file.exists()) {
                file.delete();
            }
        } else {
            if (recordPending) {
                // Cleared first, so the clip is measured at most once per recording start.
                recordPending = false;
                boolean duration_error = false;
                MediaPlayer mp = null;
                try {
                    File recordFile = presenter.getRecordFile();
                    mp = new MediaPlayer();
                    mp.setDataSource(this, Uri.fromFile(recordFile));
                    mp.prepare();
                    // Integer division to seconds: 900 ms gives 0 and counts as too short; 10,500
                    // ms gives 10.
                    duration = mp.getDuration() / 1000;
                } catch (Exception e) {
                    duration_error = true;
                } finally {
                    if (mp != null) {
                        mp.release();
                    }
                }

                // Clips under one second, or files that cannot be prepared, are deleted and the
                // record state is restored with a toast.
                if (duration < 1 || duration_error) {
                    File recordFile = presenter.getRecordFile();
                    if (recordFile != null && recordFile.exists()) {
                        recordFile.delete();
                    }

                    resetRecordUi();

                    ToastUtils.show(this, R.string.video_too_short);
                } else {
                    // The reported duration is clamped to 10 seconds; 45,000 ms becomes 45 and
                    // then 10.
                    if (duration > 10) {
                        duration = 10;
                    }

                    showPlayback();
                }
            }
        }
    }

    @Override
    public int getMaxDuration() {
        return 90;
    }

    /**
     * Record state: recorder button, hint, title, camera switch and preview are shown; the bottom
     * action bar and playback view are hidden and any playback is stopped.
     */
    private void resetRecordUi() {
        mRecorderBtn.setVisibility(View.VISIBLE);
        mTextView.setVisibility(View.VISIBLE);
        mRecorderBtn.stopRecording();

        mBottomView.setVisibility(View.GONE);
        mTopView.setVisibility(View.VISIBLE);
        mSwitchView.setVisibility(View.VISIBLE);
        mPreviewContainer.setVisibility(View.VISIBLE);

        mVideoView.setVisibility(View.GONE);
        if (mVideoView.isPlaying()) {
            mVideoView.stopPlayback();
        }
    }


    private void hideHintDelayed() {
        final File file = presenter.getRecordFile();
        if (file == null || !file.exists()) {
            return;
        }

        // Runs on the main thread after 1000 ms so the view changes happen on the UI thread.
        MainThread.postDelayed(new Runnable() {
            @Override
            public void run() {
                mTextView.setVisibility(View.GONE);
                mTopView.setVisibility(View.GONE);
                mSwitchView.setVisibility(View.VISIBLE);
                mRecorderBtn.startRecording();
            }
        }, 1000L);
    }

    /**
     * Playback state: the record controls and camera preview are hidden, and the confirm/cancel
     * bar and the looping video are shown.
     */
    private void showPlayback() {
        mRecorderBtn.stopRecording();

        mRecorderBtn.setVisibility(View.GONE);
        mTextView.setVisibility(View.GONE);

        mBottomView.setVisibility(View.VISIBLE);
        mTopView.setVisibility(View.VISIBLE);
        mSwitchView.setVisibility(View.GONE);
        mPreviewContainer.setVisibility(View.GONE);

        mVideoView.setVisibility(View.VISIBLE);
        startPlayback();
    }

    private void startPlayback() {
        // Assumes the record file is non-null; it is reached only after the clip was measured
        // successfully.
        mVideoView.setVideoPath(presenter.getRecordFile().getAbsolutePath());
        mVideoView.start();
    }
}
