package com.belrebex.core.eventbus;

/**
 * Posted after a team was created.
 */
public class CreateTeamEvent {
}
