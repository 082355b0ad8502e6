package com.belrebex.core.eventbus;

/**
 * Posted when a user's information changed, or the user was deleted (isDel).
 */
public class EventUserInfoChange {

    public boolean isDel;
}
