package com.belrebex.core.eventbus;

/**
 * Posted when a message was revoked; text is shown in its place.
 */
public class EventRevokeText {

    public String text;

    public EventRevokeText(String text) {
        this.text = text;
    }
}
