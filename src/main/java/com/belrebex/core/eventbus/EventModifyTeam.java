package com.belrebex.core.eventbus;

/**
 * Posted when a team was modified.
 */
public class EventModifyTeam {
}
