package com.belrebex.core.eventbus;

/**
 * The user's smile packs changed (added, deleted or reordered).
 */
public class EventModifySmile {
}
