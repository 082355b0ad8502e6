package com.belrebex.core.eventbus;

/**
 * Posted when a department or its members changed.
 */
public class EventOnUpdateDeptment {
}
