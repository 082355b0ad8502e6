package com.belrebex.core.error.audio;

/**
 * Hears a recording of AudioManager2: its state (1 started, 2 stopped) and, each second, the
 * seconds recorded and the seconds left.
 */
public interface RecordStateListener {

    void onRecordStateChanged(int type);

    void onRecordTime(int seconds);

    void onRemainTime(int seconds);
}
