/*
 * Carries a new step goal; getGoal returns the int passed to the constructor.
 */
package com.belrebex.pedometer.event;

/**
 * describe ：目标变化
 */
public class GoalChangeEvent {

    private int value;

    public GoalChangeEvent(int value) {
        this.value = value;
    }

    public int getGoal() {
        return value;
    }
}
