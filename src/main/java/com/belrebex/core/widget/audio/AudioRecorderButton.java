/*
 * A press-and-hold record button: touching down starts a take through the shared AudioManager2
 * instance, lifting the finger stops it, and dragging far enough outside the view switches to a
 * cancel state, so lifting there stops the take and deletes the file. The int state field drives
 * both the touch handling and updateView, which repaints the button and reports each change to the
 * listener. The recorder calls back into this view as both its record-state and amplitude
 * listener. Amplitudes are buffered per take. An end-of-record callback that arrives while still
 * recording checks the file's duration, then either discards a too-short take or hands path,
 * duration and amplitudes to the listener.
 */
package com.belrebex.core.widget.audio;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.belrebex.base.R;
import com.belrebex.base.core.util.AppUtils;
import com.belrebex.base.core.util.AudioUtils;
import com.belrebex.base.core.util.LogUtils;
import com.belrebex.component.helpers.ToastUtils;
import com.belrebex.core.error.audio.AmplitudeListener;
import com.belrebex.core.error.audio.AudioManager2;
import com.belrebex.core.error.audio.RecordStateListener;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * @描述 音频录制按钮
 */
public class AudioRecorderButton extends AppCompatTextView implements RecordStateListener, AmplitudeListener {
    /**
     * These three values are the only ones ever assigned to state, and the ones passed to
     * OnAudioRecordListener.onStateChanged.
     */
    private static final int RECORD_NORMAL = 0;
    private static final int RECORD_START = 1;
    private static final int RECORD_WANT_CANCEL = 3;

    private int state;

    /**
     * Path returned by startRecord for the current take; null until the first press, and
     * stopRecording and deleteRecordFile do nothing while it is null.
     */
    private String filePath;
    private AudioManager2 recorder;
    private OnAudioRecordListener listener;
    /**
     * Last value from onRecordTime or from stopRecord, passed along with each amplitude to the
     * listener.
     */
    private int volume;
    /**
     * Extra vertical margin in pixels beyond the top and bottom edges before a move counts as out
     * of bounds.
     */
    private int cancelDistance;
    /**
     * Amplitudes of the current take in arrival order; cleared on each new press and copied into
     * the array given to onRecordFinished.
     */
    private List<Integer> amplitudes = new ArrayList<>();

    public AudioRecorderButton(Context context) {
        super(context, null);
        initView();
    }

    public AudioRecorderButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    @Override
    public void onRemainTime(int duration) {
    }

    @Override
    public void onVolumeChanged(int amplitude) {
        // Amplitudes are buffered even with no listener set, so a listener attached mid-take still
        // receives the full array at the end.
        amplitudes.add(amplitude);
        if (listener != null) {
            listener.onVolumeChanged(amplitude, volume);
        }
    }

    @Override
    public void onRecordStateChanged(int recordState) {
        switch (recordState) {
            case 1: {
                break;
            }
            // 录制结束
            case 2: {
                // Only a take still in the recording state is reported; if state is already
                // RECORD_WANT_CANCEL or back at RECORD_NORMAL when this callback arrives, the file
                // is neither checked nor handed on.
                if (state == RECORD_START) {
                    int duration = AudioUtils.getDuration(filePath);

                    // A duration under 1, as returned by getDuration, counts as too short: the
                    // file is removed and a toast shown instead of reporting it.
                    if (duration < 1) {
                        deleteRecordFile();
                        ToastUtils.show(getContext(), R.string.record_too_short);
                    } else {
                        if (listener != null) {
                            // Unboxes the buffered amplitudes into a primitive array in the same
                            // order, e.g. the list [12, 40, 7] becomes int[]{12, 40, 7}.
                            int []os = new int[amplitudes.size()];
                            for (int i=0 ; i < amplitudes.size() ; i ++) {
                                os[i] = amplitudes.get(i);
                            }
                            listener.onRecordFinished(duration, filePath, os);
                        }
                    }
                }
                break;
            }
        }
    }

    @Override
    public void onRecordTime(int volume) {
        this.volume = volume;
        // Once the reported value reaches 60, the take is stopped from here rather than by the
        // finger and the button returns to idle; the finish is only reported if the end callback
        // arrives before resetState sets RECORD_NORMAL.
        if (volume >= 60) {
            // 停止语音录制
            stopRecording();
            // 重置状态
            resetState();
        }
    }

    /**
     * @param listener 录制完成回调
     * @描述 设置录制完成回调
     */
    public void setAudioFinishRecorderListenter(
            OnAudioRecordListener listener) {
        // A null listener is allowed; every call site checks for null, so state, volume and finish
        // notifications are then simply skipped.
        this.listener = listener;
    }

    /**
     * 初始化参数
     */
    private void initView() {
        recorder = AudioManager2.getInstance();
        // The margin is computed once, from the context available at construction.
        cancelDistance = AppUtils.dipToPx(getContext(), 50.0F);
        // Registering a long-click listener makes the view long-clickable, so the TextView touch
        // handling keeps consuming the gesture and MOVE and UP events keep arriving; returning
        // false leaves the long press itself unconsumed.
        setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return false;
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction();
        int x = (int)event.getX();
        int y = (int)event.getY();
        switch (action) {
            case MotionEvent.ACTION_DOWN: {
                // A second DOWN while a take is running or cancelling is ignored, so the recorder
                // is not started twice.
                if (state != RECORD_NORMAL) {
                    break;
                }
                // Clearing before startRecord keeps amplitudes of the previous take out of this
                // one.
                amplitudes.clear();
                filePath = recorder.startRecord(this, this);
                state = RECORD_START;
                updateView();
                LogUtils.logVerbose("--", "MotionEvent.ACTION_DOWN"+"========"+"RECORD_START");
                break;
            }

            case MotionEvent.ACTION_MOVE: {
                if (state != RECORD_START && state != RECORD_WANT_CANCEL) {
                    break;
                }
                // Only a transition between the recording and cancel zones repaints and notifies;
                // repeated moves inside the same zone break out early.
                if (isOutOfBounds(x, y)) {
                    if (state != RECORD_WANT_CANCEL) {
                        state = RECORD_WANT_CANCEL;
                        LogUtils.logVerbose("--", "MotionEvent.ACTION_MOVE"+"========"+"RECORD_WANT_CANCEL");
                    } else {
                        break;
                    }
                } else {
                    if (state != RECORD_START) {
                        state = RECORD_START;
                        LogUtils.logVerbose("--", "MotionEvent.ACTION_MOVE"+"========"+"RECORD_START");
                    } else {
                        break;
                    }
                }
                updateView();
                break;
            }

            // stopRecording must run before resetState, because onRecordStateChanged reports a
            // finish only while state is still RECORD_START.
            case MotionEvent.ACTION_UP: {
                if (state == RECORD_START) {
                    LogUtils.logVerbose("--", "MotionEvent.ACTION_UP"+"========"+"RECORD_START");
                    stopRecording();
                } else if (state == RECORD_WANT_CANCEL) {
                    LogUtils.logVerbose("--", "MotionEvent.ACTION_UP"+"========"+"RECORD_WANT_CANCEL");
                    stopRecording();
                    deleteRecordFile();
                }
                //恢复状态
                LogUtils.logVerbose("--", "MotionEvent.ACTION_UP");
                resetState();
                break;
            }

            case MotionEvent.ACTION_CANCEL: {
                if (state != RECORD_NORMAL) {
                    // An aborted gesture stops the recorder and discards the take.
                    state = RECORD_WANT_CANCEL;
                    stopRecording();
                    deleteRecordFile();
                }
                resetState();
                break;
            }
        }
        return super.onTouchEvent(event);
    }

    /**
     * 重置状态
     */
    private void resetState() {
        state = RECORD_NORMAL;
        updateView();
    }

    /**
     * 判断是否越界
     */
    private boolean isOutOfBounds(int x, int y) {
        // Horizontal bounds are the view's own edges, while vertical bounds are widened by
        // cancelDistance; e.g. with height 100 and cancelDistance 150, y from -150 to 250 stays
        // inside and y = 251 is out.
        if (x < 0 || x > getWidth()) {
            return true;
        }
        if (y < -cancelDistance || y > getHeight() + cancelDistance) {
            return true;
        }
        return false;
    }

    /**
     * 更新UI显示
     */
    private void updateView() {
        // The listener hears every call before the repaint, including RECORD_NORMAL from
        // resetState when nothing was recording.
        if (listener != null) {
            listener.onStateChanged(state);
        }
        switch (state) {
            case RECORD_NORMAL: {
                this.setBackgroundResource(R.drawable.btn_recorder_normal);
                this.setText(com.belrebex.hbcy.R.string.str_recorder_normal);
                this.setTextColor(getContext().getResources().getColor(com.belrebex.didi.R.color.c_gray5));
                break;
            }
            case RECORD_START: {
                this.setBackgroundResource(R.drawable.btn_recorder_recordering);
                this.setText(com.belrebex.hbcy.R.string.str_recorder_recording);
                this.setTextColor(getContext().getResources().getColor(com.belrebex.didi.R.color.c_white));
                break;
            }
            case RECORD_WANT_CANCEL: {
                this.setBackgroundResource(R.drawable.btn_recorder_recordering);
                this.setText(com.belrebex.hbcy.R.string.str_recorder_want_cancel);
                this.setTextColor(getContext().getResources().getColor(com.belrebex.didi.R.color.c_white));
                break;
            }
        }
    }

    /**
     * 停止录音
     */
    public void stopRecording() {
       if (filePath != null) {
           // The recorder's return value from stopRecord overwrites volume.
           volume = recorder.stopRecord();
       }
    }

    /**
     * 删除录音
     */
    private void deleteRecordFile() {
        // The file is removed only if something exists at the stored path.
        if (filePath != null) {
            File file = new File(filePath);
            if (file.exists()) {
                file.delete();
            }
        }
    }

    /**
     * onStateChanged receives 0, 1 or 3; onVolumeChanged gets each amplitude with the current
     * volume value; onRecordFinished gets the duration, the file path and every amplitude of the
     * take.
     */
    public interface OnAudioRecordListener {
        void onStateChanged(int state);

        void onVolumeChanged(int amplitude, int volume);

        void onRecordFinished(int duration, String filePath,int[] os);
    }
}
