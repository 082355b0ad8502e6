package com.belrebex.core.eventbus;

import java.util.Collections;
import java.util.Set;

/**
 * Asks the workbench lists whose schedule type is among the targets to reload.
 */
public class EventUpdateSchedule {

    private final Set<Integer> targets;

    public EventUpdateSchedule(int target) {
        this(Collections.singleton(target));
    }

    public EventUpdateSchedule(Set<Integer> targets) {
        this.targets = targets;
    }

    public boolean isTarget(int type) {
        return targets.contains(type);
    }
}
