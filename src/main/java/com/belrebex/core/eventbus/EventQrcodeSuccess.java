package com.belrebex.core.eventbus;

/**
 * Posted after a QR code was handled.
 */
public class EventQrcodeSuccess {

    public boolean isSuccess;
}
