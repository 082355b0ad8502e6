/*
 * Carries the user's ranking as a percent and a position. Both are set at construction and read
 * only through getters.
 */
package com.belrebex.pedometer.event;

/**
 * describe ：我的排名
 */
public class RankEvent {

    private double percent;
    private int myPosition;

    public RankEvent(double percent, int myPosition) {
        this.percent = percent;
        this.myPosition = myPosition;
    }

    public double getPercent() {
        return percent;
    }

    public int getMyPosition() {
        return myPosition;
    }
}
