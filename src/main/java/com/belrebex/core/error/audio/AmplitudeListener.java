package com.belrebex.core.error.audio;

/**
 * Hears the level (0-100) of the sound being recorded.
 */
public interface AmplitudeListener {

    void onVolumeChanged(int value);
}
