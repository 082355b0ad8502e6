/*
 * Lays out a length label, a wave that fills the remaining width and a delete label in one row,
 * and plays one clip through its own MediaPlayer. A tap on the row starts playback when no player
 * exists and releases the player when one does. Completion, a failed data source, a new record and
 * detachment all go through reset, which releases the player and hides the wave's progress.
 */
package com.belrebex.core.widget.progress;

import android.content.Context;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belrebex.core.widget.inputbar.VoiceWaveView;

import java.io.IOException;
import java.util.List;

/**
 * A recorded voice clip: its length, its wave, and a delete button that the reading screens hide.
 * A tap plays the clip from its address, a second tap stops it.
 */
public class RecordProgressView extends LinearLayout {

    private final TextView lengthTv;
    private final VoiceWaveView waveView;
    private final TextView deleteTv;
    private String url;
    /**
     * Non-null from the tap that creates it until reset runs; null means idle.
     */
    private MediaPlayer player;

    public RecordProgressView(Context context) {
        this(context, null);
    }

    public RecordProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        lengthTv = new TextView(context);
        waveView = new VoiceWaveView(context);
        deleteTv = new TextView(context);
        deleteTv.setText("✕");
        addView(lengthTv);
        addView(waveView, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        addView(deleteTv);
        setOnClickListener(v -> toggle());
    }

    public void setVoice(String url, int length, List<Integer> wave) {
        // A null list gives an empty array. A list [3, 7] becomes {3, 7}.
        int[] levels = new int[wave == null ? 0 : wave.size()];
        for (int i = 0; i < levels.length; i++) {
            levels[i] = wave.get(i);
        }
        setRecord(url, length, levels);
    }

    public void setRecord(String url, int length, int[] wave) {
        // Stops any clip of the previous record before its address is replaced.
        reset();
        this.url = url;
        lengthTv.setText(length + "\"");
        // A null wave is passed on as an empty array.
        waveView.setLevels(wave == null ? new int[0] : wave, length);
    }

    public void bindAudio(String url, int length, int[] wave) {
        setRecord(url, length, wave);
    }

    /** Stops a clip that is playing. */
    public void reset() {
        if (player != null) {
            player.release();
            player = null;
        }
        waveView.hideProgress();
    }

    public void setDeleteViewVisible(boolean visible) {
        deleteTv.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Releases the player so a detached row stops its clip.
        reset();
        super.onDetachedFromWindow();
    }

    private void toggle() {
        if (player != null) {
            reset();
            return;
        }
        if (url == null) {
            return;
        }
        player = new MediaPlayer();
        try {
            player.setDataSource(url);
            // Completion releases the player, so the next tap starts over instead of stopping.
            player.setOnCompletionListener(mp -> reset());
            player.prepareAsync();
            player.setOnPreparedListener(MediaPlayer::start);
        } catch (IOException e) {
            reset();
        }
    }
}
