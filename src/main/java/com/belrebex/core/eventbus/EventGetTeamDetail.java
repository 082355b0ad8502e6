package com.belrebex.core.eventbus;

/**
 * Posted when a team's schedule detail was loaded.
 */
public class EventGetTeamDetail {
}
