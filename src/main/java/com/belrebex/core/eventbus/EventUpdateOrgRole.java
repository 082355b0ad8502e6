package com.belrebex.core.eventbus;

/**
 * Posted when the user's role in an organisation changed.
 */
public class EventUpdateOrgRole {
}
