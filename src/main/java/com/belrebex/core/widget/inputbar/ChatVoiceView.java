package com.belrebex.core.widget.inputbar;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The level meter shown while a voice message is recorded: each new volume level is added to the
 * wave.
 */
public class ChatVoiceView extends VoiceView {

    public ChatVoiceView(Context context) {
        super(context);
    }

    public ChatVoiceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setVolume(int level) {
        addLevel(level);
    }
}
