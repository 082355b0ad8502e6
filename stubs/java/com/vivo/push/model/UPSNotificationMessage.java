/*
 * Stand-in for the vivo push SDK (com.vivo.push, not served by any registry). There is no vivo
 * push service on this host; the receiver turns a broadcast with "regId" or "skipContent" extras
 * into the matching callback.
 */
package com.vivo.push.model;

public class UPSNotificationMessage {
    private final String skipContent;

    public UPSNotificationMessage(String skipContent) {
        this.skipContent = skipContent;
    }

    public String getSkipContent() {
        return skipContent;
    }
}
