package com.belrebex.core.eventbus;

/**
 * Posted when the admin information of the current organisation was loaded.
 */
public class EventAdminInfo {
}
