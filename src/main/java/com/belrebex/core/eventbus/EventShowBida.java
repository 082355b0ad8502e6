package com.belrebex.core.eventbus;

/**
 * Asks to show the urgent-message (bida) notice.
 */
public class EventShowBida {
}
