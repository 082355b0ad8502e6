package com.belrebex.core.eventbus;

/**
 * Asks to show the change-phone prompt.
 */
public class EventShowChangePhone {
}
