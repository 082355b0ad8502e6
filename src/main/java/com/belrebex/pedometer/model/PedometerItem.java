/*
 * Mutable public fields for one ranking row, including a praise count and the isPraise flag.
 */
package com.belrebex.pedometer.model;

/**
 * describe ：排行榜一行，type 0 为自己，1 为他人
 */
public class PedometerItem {

    public String uid;

    public String name;

    public int rank;

    public int stepCount;

    public int type;

    public int praiseNumber;

    public boolean isPraise;
}
