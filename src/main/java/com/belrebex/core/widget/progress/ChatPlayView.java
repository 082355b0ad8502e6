/*
 * Shows a voice clip's length as text and turns taps into play, pause and resume calls on the
 * shared AudioManager2 instance for the clip's path. The state field decides which call a tap
 * makes. setState also sets the activated flag, which a background drawable can reflect.
 */
package com.belrebex.core.widget.progress;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;

import android.widget.TextView;

import com.belrebex.core.error.audio.AudioManager2;
import com.belrebex.core.error.audio.PlayStateListener;

/**
 * A voice message's bubble: its length, and a tap that plays it through AudioManager2, pauses it
 * while it plays and resumes it when paused.
 */
public class ChatPlayView extends TextView {

    private String path;
    private PlayStateListener listener;
    /**
     * Starts as ended, so the first tap plays.
     */
    private int state = AudioManager2.PLAY_ENDED;

    public ChatPlayView(Context context) {
        this(context, null);
    }

    public ChatPlayView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER_VERTICAL);
        setOnClickListener(v -> toggle());
    }

    public void setRecordBackground(int resId) {
        setBackgroundResource(resId);
    }

    public void setAudio(int position, String path, int duration, PlayStateListener listener) {
        this.path = path;
        this.listener = listener;
        // A duration of 12 shows as 12".
        setText(duration + "\"");
    }

    public void setState(int state) {
        this.state = state;
        // Activated only while started or resumed, so a paused or ended clip looks idle.
        setActivated(state == AudioManager2.PLAY_STARTED || state == AudioManager2.PLAY_RESUMED);
    }

    public void stop() {
        if (path != null) {
            AudioManager2.getInstance().stopPlay(path);
        }
        setState(AudioManager2.PLAY_ENDED);
    }

    private void toggle() {
        // Until setAudio gives a path, a tap does nothing.
        if (path == null) {
            return;
        }
        if (state == AudioManager2.PLAY_STARTED || state == AudioManager2.PLAY_RESUMED) {
            AudioManager2.getInstance().pausePlay(path);
            setState(AudioManager2.PLAY_PAUSED);
        } else if (state == AudioManager2.PLAY_PAUSED) {
            AudioManager2.getInstance().resumePlay(path);
            setState(AudioManager2.PLAY_RESUMED);
        } else {
            // A fresh play leaves state unchanged; it moves only when setState is called. Until
            // then a second tap also takes this branch and calls play again.
            AudioManager2.getInstance().play(path, listener);
        }
    }
}
