/*
 * Carries the ranking type to switch to, in a public field that stays writable.
 */
package com.belrebex.pedometer.event;

/**
 * describe ：排行榜切换，type 1 为部门
 */
public class RankSwitchEvent {

    public int type;

    public RankSwitchEvent(int type) {
        this.type = type;
    }
}
