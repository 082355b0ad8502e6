/*
 * One shared instance owns at most one MediaRecorder and at most one MediaPlayer; starting either
 * one first stops the previous one, so the previous listener hears it end. Progress comes from two
 * Runnables that repost themselves every 100 ms on a main-looper Handler: recordTick reports the
 * volume and whole seconds, and playTick reports the percent played. Stopping removes the pending
 * tick and clears the listener fields before calling the saved listener, so that callback already
 * sees the manager idle. Recording states are reported as 1 and 2, playing states as the PLAY_
 * constants.
 */
package com.belrebex.core.error.audio;

import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.belrebex.component.AppContext;

import java.io.File;

/**
 * Records voice into files and plays them, one recording and one file playing at a time.
 * Listeners are called on the main thread.
 */
public class AudioManager2 {

    /**
     * Codes passed to PlayStateListener; PLAY_ENDED is also the state given with onPlayError.
     */
    public static final int PLAY_STARTED = 1;
    public static final int PLAY_RESUMED = 2;
    public static final int PLAY_PAUSED = 3;
    public static final int PLAY_ENDED = 4;

    /** Longest recording, in seconds. */
    private static final int MAX_RECORD_SECONDS = 3600;
    private static final int TICK_MS = 100;

    /**
     * Created eagerly; the constructor is private, so this is the only instance.
     */
    private static final AudioManager2 instance = new AudioManager2();

    /** The file now playing, or null. */
    public String currentPath;
    /** The listener of the file now playing. */
    public PlayStateListener stateListener;

    private final Handler handler = new Handler(Looper.getMainLooper());

    private MediaRecorder recorder;
    private RecordStateListener recordListener;
    private AmplitudeListener amplitudeListener;
    private long recordStart;
    /**
     * Last whole second reported, so each second is announced once although the tick runs ten
     * times a second.
     */
    private int reportedSeconds;

    private MediaPlayer player;

    private final Runnable recordTick = new Runnable() {
        @Override
        public void run() {
            if (recorder == null) {
                return;
            }
            if (amplitudeListener != null) {
                // getMaxAmplitude is scaled to a percent of the 16-bit peak, for example 16384 *
                // 100 / 32767 = 50; the cap keeps the value at 100 or below.
                amplitudeListener.onVolumeChanged(Math.min(100, recorder.getMaxAmplitude() * 100 / 32767));
            }
            int seconds = recordedSeconds();
            // reportedSeconds starts at 0, so the first report comes at one second:
            // onRecordTime(1) and onRemainTime(3599).
            if (seconds != reportedSeconds && recordListener != null) {
                reportedSeconds = seconds;
                recordListener.onRecordTime(seconds);
                recordListener.onRemainTime(MAX_RECORD_SECONDS - seconds);
            }
            handler.postDelayed(this, TICK_MS);
        }
    };

    private final Runnable playTick = new Runnable() {
        @Override
        public void run() {
            // Ends the chain once the player is released or paused; resumePlay starts it again.
            if (player == null || !player.isPlaying()) {
                return;
            }
            int duration = player.getDuration();
            if (duration > 0 && stateListener != null) {
                // Integer percent, for example position 15000 of a 60000 ms duration gives 25; an
                // unknown duration of 0 or less is skipped to avoid dividing by it.
                stateListener.onPlayProgress(currentPath, player.getCurrentPosition() * 100 / duration);
            }
            handler.postDelayed(this, TICK_MS);
        }
    };

    private AudioManager2() {
    }

    public static AudioManager2 getInstance() {
        return instance;
    }

    /**
     * Starts recording into a new file and returns its path, or null when the recorder cannot
     * start.
     */
    public String startRecord(RecordStateListener recordListener, AmplitudeListener amplitudeListener) {
        // A recording already running is finished first, and its listener hears state 2.
        stopRecord();
        File dir = new File(AppContext.getContext().getCacheDir(), "voice");
        dir.mkdirs();
        File file = new File(dir, System.currentTimeMillis() + ".amr");
        MediaRecorder mediaRecorder = new MediaRecorder();
        try {
            mediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
            mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            // MediaRecorder takes the limit in milliseconds.
            mediaRecorder.setMaxDuration(MAX_RECORD_SECONDS * 1000);
            mediaRecorder.setOutputFile(file.getAbsolutePath());
            mediaRecorder.prepare();
            mediaRecorder.start();
        } catch (Exception e) {
            // On failure no field changes and no listener is called; only the half-built recorder
            // is freed.
            mediaRecorder.release();
            return null;
        }
        recorder = mediaRecorder;
        this.recordListener = recordListener;
        this.amplitudeListener = amplitudeListener;
        // elapsedRealtime does not follow wall-clock changes, so the counted seconds cannot jump.
        recordStart = SystemClock.elapsedRealtime();
        reportedSeconds = 0;
        if (recordListener != null) {
            recordListener.onRecordStateChanged(1);
        }
        handler.postDelayed(recordTick, TICK_MS);
        return file.getAbsolutePath();
    }

    /**
     * Stops the recording and returns its length in seconds; 0 when nothing was recording.
     */
    public int stopRecord() {
        if (recorder == null) {
            return 0;
        }
        handler.removeCallbacks(recordTick);
        // The length is taken before stop, from the same clock the ticks use.
        int seconds = recordedSeconds();
        try {
            recorder.stop();
        } catch (RuntimeException e) {
            // stop() fails when nothing was captured yet; the file is then empty.
        }
        recorder.release();
        recorder = null;
        // Fields are cleared before the callback, so a listener that starts a new recording is not
        // wiped out afterwards.
        RecordStateListener listener = recordListener;
        recordListener = null;
        amplitudeListener = null;
        if (listener != null) {
            listener.onRecordStateChanged(2);
        }
        return seconds;
    }

    private int recordedSeconds() {
        return (int) ((SystemClock.elapsedRealtime() - recordStart) / 1000);
    }

    /**
     * Plays the file at path from its start, stopping any other file.
     */
    public void play(String path, PlayStateListener listener) {
        stopPlaying();
        currentPath = path;
        stateListener = listener;
        MediaPlayer mediaPlayer = new MediaPlayer();
        // Assigned before prepare so that release() in the catch block can free it and the
        // completion check below can match it.
        player = mediaPlayer;
        mediaPlayer.setOnCompletionListener(mp -> {
            // Only the player that is current may stop playback; a completion arriving from a
            // replaced player does nothing.
            if (mp == player) {
                stopPlaying();
            }
        });
        try {
            mediaPlayer.setDataSource(path);
            mediaPlayer.prepare();
            mediaPlayer.start();
        } catch (Exception e) {
            // Saved because release() clears stateListener; a failed start reports only
            // onPlayError, never PLAY_STARTED.
            PlayStateListener failed = stateListener;
            release();
            if (failed != null) {
                failed.onPlayError(path, PLAY_ENDED);
            }
            return;
        }
        notifyState(PLAY_STARTED);
        handler.postDelayed(playTick, TICK_MS);
    }

    public void pausePlay(String path) {
        // Acts only for the file now playing, and only while it is actually playing.
        if (player != null && path != null && path.equals(currentPath) && player.isPlaying()) {
            player.pause();
            handler.removeCallbacks(playTick);
            notifyState(PLAY_PAUSED);
        }
    }

    public void resumePlay(String path) {
        // A player that reached its end has already been released by the completion listener, so
        // this resumes only a paused one.
        if (player != null && path != null && path.equals(currentPath) && !player.isPlaying()) {
            player.start();
            notifyState(PLAY_RESUMED);
            handler.postDelayed(playTick, TICK_MS);
        }
    }

    public void stopPlay(String path) {
        if (path != null && path.equals(currentPath)) {
            stopPlaying();
        }
    }

    /**
     * Stops the file now playing, if any; its listener hears that it ended.
     */
    public void stopPlaying() {
        if (player == null) {
            return;
        }
        String path = currentPath;
        PlayStateListener listener = stateListener;
        release();
        if (listener != null) {
            listener.onPlayStateChanged(path, PLAY_ENDED);
        }
    }

    /**
     * Stops both the recording and the playing.
     */
    public void stop() {
        stopRecord();
        stopPlaying();
    }

    /**
     * Expects a player; each caller checks for null first.
     */
    private void release() {
        handler.removeCallbacks(playTick);
        player.release();
        player = null;
        currentPath = null;
        stateListener = null;
    }

    private void notifyState(int state) {
        if (stateListener != null) {
            stateListener.onPlayStateChanged(currentPath, state);
        }
    }
}
