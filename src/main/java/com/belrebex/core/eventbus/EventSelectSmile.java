package com.belrebex.core.eventbus;

/**
 * Turns the chat input's smile button on or off.
 */
public class EventSelectSmile {

    public boolean enable;

    public EventSelectSmile(boolean enable) {
        this.enable = enable;
    }
}
