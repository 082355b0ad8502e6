package com.belrebex.pedometer.event;

/**
 * describe ：目标变化
 */
public class GoalHolder {

    private int value;

    public GoalHolder(int value) {
        this.value = value;
    }
}
