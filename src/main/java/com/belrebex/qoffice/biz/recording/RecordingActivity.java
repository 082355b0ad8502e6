/*
 * Records one voice clip of up to 3599 seconds, plays it back, allows re-recording, and uploads
 * it, then returns the uploaded URL and file details to the caller. start opens it for a result
 * with an upload URL. The AudioManager2 instance does the recording and playback, and its
 * callbacks feed three listeners that drive the time label and the two VoiceView meters. filePath,
 * recordedSeconds, playState and the toggle flags are shared between click handlers and these
 * callbacks. The clip file is deleted on a successful upload, on re-record and when the activity
 * is destroyed.
 */
package com.belrebex.qoffice.biz.recording;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belrebex.base.R;
import com.belrebex.base.core.AppBaseActivity;
import com.belrebex.base.core.util.DataCallback;
import com.belrebex.base.core.widget.dialog.CommonDialog;
import com.belrebex.base.core.widget.fonticon.FontIcon;
import com.belrebex.component.helpers.FileUtils;
import com.belrebex.component.helpers.ToastUtils;
import com.belrebex.core.error.audio.AmplitudeListener;
import com.belrebex.core.error.audio.AudioManager2;
import com.belrebex.core.error.audio.PlayStateListener;
import com.belrebex.core.error.audio.RecordStateListener;
import com.belrebex.core.widget.inputbar.VoiceView;
import com.belrebex.qoffice.app.DataRegistry;
import com.tbruyelle.rxpermissions2.RxPermissions;

import java.io.File;
import java.util.HashMap;

public class RecordingActivity extends AppBaseActivity {
    /**
     * Read from the "upload_url" extra that start puts in, and passed to the upload unchanged.
     */
    private String uploadUrl;

    @BindView(com.belrebex.hbcy.R.id.img_record)
    ImageView            imgRecord;
    @BindView(com.belrebex.hbcy.R.id.txt_record_time)
    TextView             mTxtRecordTime;
    @BindView(com.belrebex.hbcy.R.id.left_voice)
    VoiceView            mLeftVoice;
    @BindView(com.belrebex.hbcy.R.id.right_voice)
    VoiceView            mRightVoice;
    @BindView(com.belrebex.hbcy.R.id.play_container)
    RelativeLayout       mPlayContainer;
    @BindView(com.belrebex.hbcy.R.id.fi_play)
    FontIcon             mFiPlay;
    private boolean recording;
    private boolean playing;
    /**
     * Set on the first record tap and cleared by re-record. It decides whether leaving asks for
     * confirmation.
     */
    private boolean hasRecorded;
    private AudioManager2 recorder;

    private String filePath;

    /**
     * -1 until playback first reports a state, then the last state playListener received.
     * startPlayback, pausePlayback and cleanup pick their recorder call from it.
     */
    private int playState         = -1;
    /**
     * Follows onRecordTime ticks while recording and is then replaced by the value stopRecord
     * returns. It feeds the label, the remaining-time countdown and the uploaded audioTime.
     */
    private int recordedSeconds;

    private AmplitudeListener voiceListener  = new AmplitudeListener() {
        @Override
        public void onVolumeChanged(int value) {
            mRightVoice.addLevel(value);
            mLeftVoice.addLevel(value);
        }
    };

    private RecordStateListener recordListener = new RecordStateListener() {
        @Override
        public void onRecordStateChanged(int type) {
            // Type 1 turns the label red with the initial record_time text and shows both meters.
            // Type 2 shows the final length and warns when it is under one second.
            if (type == 1) {
                mTxtRecordTime.setTextColor(
                        getResources().getColor(com.belrebex.base.R.color.c_a_red));
                mTxtRecordTime.setText(getString(com.belrebex.base.R.string.record_time));

                mLeftVoice.setVisibility(View.VISIBLE);
                mRightVoice.setVisibility(View.VISIBLE);
            }
            else if (type == 2) {
                mTxtRecordTime.setText(TimeFormatter.format(recordedSeconds));
                if (recordedSeconds < 1) {
                    ToastUtils.show(RecordingActivity.this,
                            getString(com.belrebex.base.R.string.record_too_short));
                }
            }
        }

        @Override
        public void onRecordTime(int seconds) {
            // For example, a tick of 3600 pins recordedSeconds at 3599 and calls record(), which
            // flips recording off and stops as a user tap would. stopRecording then overwrites the
            // value with what stopRecord returns.
            if (seconds >= 3599) {
                //最长录制一个小时，到时自动停止
                recordedSeconds = 3599;
                if (recording) {
                    record();
                }
                return;
            }
            // The label is rewritten only when the whole second changes.
            if (recordedSeconds != seconds) {
                recordedSeconds = seconds;
                mTxtRecordTime.setText(TimeFormatter.format(recordedSeconds));
            }
        }

        @Override
        public void onRemainTime(int seconds) {

        }
    };

    private PlayStateListener playListener   = new PlayStateListener() {
        @Override
        public void onPlayStateChanged(String path, int state) {
            // Stored before branching so that the next play, pause or cleanup sees the newest
            // state.
            playState = state;
            if (playState == 2) {
                mFiPlay.setText(getString(com.belrebex.base.R.string.icon_font_zanting));
            }
            else if (playState == 4) {
                // State 4 clears playing and restores the full length on the label. startPlayback
                // treats 4 like -1, so the next tap plays from the start.
                playing = false;
                mFiPlay.setText(getString(com.belrebex.base.R.string.icon_font_zanting));
                mLeftVoice.hideProgress();
                mRightVoice.hideProgress();

                mTxtRecordTime.setText(TimeFormatter.format(recordedSeconds));
            }
            else if (playState == 1) {
                mLeftVoice.prepareSamples();
                mRightVoice.prepareSamples();
            }
        }
        @Override
        public void onPlayError(String path, int state) {

        }

        @Override
        public void onPlayProgress(String path, int progress) {
            if (progress > 100) {
                progress = 100;
            }
            // For example, a 10 s clip at 35% gives round(3.5) = 4 played, so the label shows 6 s
            // remaining. Progress above 100 is clamped first so the result never goes negative.
            int remainSeconds = recordedSeconds - Math.round(
                    recordedSeconds * progress * 1.0f / 100);
            if (mTxtRecordTime != null) {
                mTxtRecordTime.setText(TimeFormatter.format(remainSeconds));
            }

            if (mLeftVoice != null) {
                mLeftVoice.setProgress(progress);
            }
            if (mRightVoice != null) {
                mRightVoice.setProgress(progress);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestingPermission(true);

        // If the user refuses audio permission, the activity finishes. The layout below is set up
        // either way.
        new RxPermissions(this).request(Manifest.permission.RECORD_AUDIO)
            .subscribe(aBoolean -> {
                setRequestingPermission(false);
                if (!aBoolean) {
                    finish();
                }
            });

        setContentView(com.belrebex.hbcy.R.layout.activity_recording);
        ButterKnife.bind(this);

        recorder = AudioManager2.getInstance();
        initBack();

        setupVoiceModes();
        uploadUrl = getIntent().getStringExtra("upload_url");
    }

    @Override
    protected int getStatusBarColor() {
        return getResources().getColor(com.belrebex.didi.R.color.c_black);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        cleanup();
    }

    private void setupVoiceModes() {
        mLeftVoice.setMode(1);
        mRightVoice.setMode(2);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == com.belrebex.didi.R.id.back) {
            confirmExit();
        }
    }

    private void confirmExit() {
        if (hasRecorded) {
            // With a recording present, finish is handed to a confirmation dialog instead of being
            // called directly.
            TextView textView = (TextView) View.inflate(this, com.belrebex.didi.R.layout.dialog_text_view, null);
            textView.setText(getString(com.belrebex.hbcy.R.string.return_record_voice_tips));

            CommonDialog commonDialog = new CommonDialog(this, this::finish);
            commonDialog.setCustomView(textView);
            commonDialog.show();
        }
        else {
            finish();
        }
    }

    @OnClick(com.belrebex.hbcy.R.id.img_record)
    void record() {
        hasRecorded = true;
        recording = !recording;
        if (recording) {
            imgRecord.setImageDrawable(
                    getResources().getDrawable(com.belrebex.base.R.drawable.ic_recording));
            startRecording();
        }
        else {
            imgRecord.setImageDrawable(
                    getResources().getDrawable(com.belrebex.base.R.drawable.ic_record));
            imgRecord.setVisibility(View.GONE);
            mPlayContainer.setVisibility(View.VISIBLE);
            stopRecording();
        }
    }

    @OnClick(com.belrebex.hbcy.R.id.fi_play)
    void playOrPause() {
        playing = !playing;
        if (playing) {
            mFiPlay.setText(getString(com.belrebex.base.R.string.icon_font_kaishibofang));
            startPlayback();
        }
        else {
            mFiPlay.setText(getString(com.belrebex.base.R.string.icon_font_zanting));
            pausePlayback();
        }
    }

    @OnClick(com.belrebex.hbcy.R.id.txt_repeat_record)
    void repeatRecord() {
        TextView textView = (TextView) View.inflate(this, com.belrebex.didi.R.layout.dialog_text_view, null);
        textView.setText(getString(com.belrebex.hbcy.R.string.repeat_record_voice_tips));

        final CommonDialog commonDialog = new CommonDialog(this, this::resetRecordingUi);
        commonDialog.setCustomView(textView);
        commonDialog.show();
    }

    /**
     * deleteRecordFile must run before resetState, because resetState nulls filePath and the file
     * would then be left on disk.
     */
    private void resetRecordingUi() {
        hasRecorded = false;
        imgRecord.setVisibility(View.VISIBLE);
        mPlayContainer.setVisibility(View.GONE);
        deleteRecordFile();
        resetState();
    }

    @OnClick(com.belrebex.hbcy.R.id.txt_use)
    void use() {
        uploadRecording();
    }

    /**
     * Does nothing before a recording exists. On success the file's name, size and type are read
     * before it is deleted, then RESULT_OK carries the map under "audio_result". On failure a
     * toast is shown and the activity finishes without setting a result.
     */
    private void uploadRecording() {
        if (filePath == null) {
            return;
        }

        showProgressDialog(getString(R.string.uploading));

        DataRegistry.getInstance().getFileRepository().upload(uploadUrl, filePath, false, new DataCallback<String>() {
            @Override
            public void onDataReceived(String data) {
                onUploaded(data);
            }

            public void onUploaded(String data) {
                hideProgressDialog();

                Intent intent = new Intent();
                HashMap<String, Object> map = new HashMap<>();

                File file = new File(filePath);
                map.put("url", data);
                map.put("audioName", file.getName());
                map.put("audioSize", file.length());
                map.put("audioType", FileUtils.getFileType(filePath));
                map.put("audioTime", recordedSeconds);

                intent.putExtra("audio_result", map);
                setResult(RESULT_OK, intent);
                deleteRecordFile();
                finish();
            }

            @Override
            public void onException(int errorCode, String reason) {
                hideProgressDialog();
                showToast(getString(com.belrebex.base.R.string.disk_upload_error));
                finish();
            }
        });

    }

    @Override
    public void onBackPressed() {
        confirmExit();
    }

    private void startRecording() {
        // The returned path is what playback, upload and deletion all work on.
        filePath = recorder.startRecord(recordListener, voiceListener);
    }

    private void stopRecording() {
        // Skipped when recording never started, so recordedSeconds keeps its value.
        if (filePath != null) {
            recordedSeconds = recorder.stopRecord();
        }
    }

    private void resetState() {
        filePath = null;
        recordedSeconds = 0;
        mLeftVoice.clearLevels();
        mRightVoice.clearLevels();
        mLeftVoice.setVisibility(View.GONE);
        mRightVoice.setVisibility(View.GONE);

        mTxtRecordTime.setTextColor(
                getResources().getColor(com.belrebex.didi.R.color.c_white));
        mTxtRecordTime.setText(getString(com.belrebex.base.R.string.record_time));
    }

    private void deleteRecordFile() {
        if (filePath != null) {
            File file = new File(filePath);
            if (file.exists()) {
                file.delete();
            }
        }
    }

    /**
     * Stops playback in states 1 or 3, stops any recording, then deletes the file before
     * resetState clears its path.
     */
    private void cleanup() {
        if (playState == 1 || playState == 3) {
            recorder.stopPlay(filePath);
        }

        stopRecording();
        deleteRecordFile();
        resetState();
    }

    private void startPlayback() {
        if (filePath != null) {
            // State 3 resumes where playback stopped, and -1 or 4 start from the beginning with
            // playListener attached. Any other state does nothing.
            if (playState == 3) {
                recorder.resumePlay(filePath);
            }
            else if (playState == -1
                    || playState == 4) {
                recorder.play(filePath, playListener);
            }
        }
    }

    private void pausePlayback() {
        if (filePath != null) {
            // Only state 1 is paused. Other states leave the player running as it is.
            if (playState == 1) {
                recorder.pausePlay(filePath);
            }
        }
    }

    /**
     * The caller receives the "audio_result" HashMap in onActivityResult under RESULT_OK.
     */
    public static void start(Activity activity, String url, int requestCode) {
        Intent intent = new Intent(activity, RecordingActivity.class);
        intent.putExtra("upload_url", url);
        activity.startActivityForResult(intent, requestCode);
    }
}
