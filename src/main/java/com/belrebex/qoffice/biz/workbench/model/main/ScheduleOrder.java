/*
 * Immutable trio of an all-in flag and two int orders, set once in the constructor and only read
 * afterwards; the class itself gives the orders no range or meaning.
 */
package com.belrebex.qoffice.biz.workbench.model.main;

public class ScheduleOrder {

    private boolean allIn;
    private int firstOrder;
    private int secondOrder;

    public ScheduleOrder(boolean allIn, int firstOrder, int secondOrder) {
        this.allIn = allIn;
        this.firstOrder = firstOrder;
        this.secondOrder = secondOrder;
    }

    public boolean isAllIn() {
        return allIn;
    }

    public int getFirstOrder() {
        return firstOrder;
    }

    public int getSecondOrder() {
        return secondOrder;
    }

}
