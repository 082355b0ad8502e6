package com.belrebex.core.eventbus;

/**
 * A voice message finished playing; position is its place in the chat list.
 */
public class EventVoiceFinish {

    public int position;

    public EventVoiceFinish(int position) {
        this.position = position;
    }
}
