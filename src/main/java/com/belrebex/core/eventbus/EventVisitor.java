package com.belrebex.core.eventbus;

/**
 * Posted when a visit was registered.
 */
public class EventVisitor {

    public long visitDetailId;
    public int visitType;
}
