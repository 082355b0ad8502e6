package com.belrebex.core.error.audio;

/**
 * Hears the playing of a file by AudioManager2: its state (1 started, 2 resumed, 3 paused,
 * 4 ended or stopped), an error, and the progress in percent.
 */
public interface PlayStateListener {

    void onPlayStateChanged(String path, int state);

    void onPlayError(String path, int state);

    void onPlayProgress(String path, int progress);
}
