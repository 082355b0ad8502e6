/*
 * Carries whether step counting is now on or off. The flag cannot change after construction.
 */
package com.belrebex.pedometer.event;

/**
 * describe ：计步开关
 */
public class PedometerSwitchEvent {

    private boolean enabled;

    public PedometerSwitchEvent(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
