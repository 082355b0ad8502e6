/*
 * Mutable pair of a weekday label and that day's step count.
 */
package com.belrebex.pedometer.model;

/**
 * describe ：一天的步数，按星期显示
 */
public class WeekData {

    public String weekName;

    public int stepCount;
}
